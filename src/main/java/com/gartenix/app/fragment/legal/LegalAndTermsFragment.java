/*
 * Lists the legal page titles from R.array.legal_items and opens the tapped one in
 * WebExplorerFragment as an HTML file from the app's assets, in a folder named by the current
 * language. Titles and PAGES are matched by position only, so the string array and PAGES must keep
 * the same order and length.
 */
package com.gartenix.app.fragment.legal;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.LegalAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.base.BasePresenter;
import com.gartenix.app.fragment.WebExplorerFragment;
import com.gartenix.app.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The legal pages (privacy policy, terms), each opened as a page of the app's assets in the app's
 * language.
 */
public class LegalAndTermsFragment extends BaseMvpQmuiFragment<BasePresenter<?>> {

    @BindView(R.id.rlv_legal)
    RecyclerView rlv_legal;

    /** The asset page of each row of R.array.legal_items, in its order. */
    private static final String[] PAGES = {"privacypolicy.html", "termsconditions.html"};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_legal_terms;
    }

    @Override
    public void initView() {
        String[] titles = getResources().getStringArray(R.array.legal_items);
        LegalAdapter adapter = new LegalAdapter(new ArrayList<>(Arrays.asList(titles)));
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            bundle.putString("webUrl", "file:///android_asset/" + LocaleUtil.getInstance().getLanguage() + "/" + PAGES[position]);
            bundle.putString("title", titles[position]);
            HolderActivity.startFragment(getContext(), WebExplorerFragment.class, bundle);
        });
        rlv_legal.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_legal.setAdapter(adapter);
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        popBackStack();
    }
}
