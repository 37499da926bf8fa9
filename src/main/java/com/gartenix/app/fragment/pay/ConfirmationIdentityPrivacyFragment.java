/*
 * Shows a fixed, scrollable list of five privacy points on a page whose only action is going back.
 * initView builds the list through initWidget. Each entry pairs an icon with a title string and a
 * content string, all read from resources, and the list goes to ConfirmationPrivacyAdapter inside
 * a vertically stacked RecyclerView. The RecyclerView field and the back-button click are wired by
 * ConfirmationIdentityPrivacyFragment_ViewBinding, so they exist only between binding and unbind.
 */
package com.gartenix.app.fragment.pay;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ConfirmationPrivacyAdapter;
import com.gartenix.app.adapter.ConfirmationPrivacyItemBean;
import com.gartenix.app.base.BaseMvpQmuiFragment;

import java.util.ArrayList;
import java.util.List;

public class ConfirmationIdentityPrivacyFragment extends BaseMvpQmuiFragment {


    @BindView(R.id.rv_confirmation_privacy)
    RecyclerView rv_confirmation_privacy;

    private ConfirmationPrivacyAdapter privacyAdapter;
    /**
     * Owned by this fragment and handed to the adapter by reference; it is filled only in
     * initWidget.
     */
    private final List<ConfirmationPrivacyItemBean> privacyItemBeans=new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_confirmation_privacy;
    }

    @Override
    public void initView() {
        initWidget();
    }

    /**
     * Empty because nothing is loaded remotely; all content comes from local resources.
     */
    @Override
    protected void lazyFetchData() {

    }


    @OnClick({R.id.iv_back})
    public void onClickViewed(View view) {
        // Only iv_back is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            default:
                break;
        }
    }


    private void initWidget(){


        // Cleared first so that running initWidget again rebuilds exactly five entries instead of
        // appending another five.
        privacyItemBeans.clear();

        privacyItemBeans.add(new ConfirmationPrivacyItemBean(R.mipmap.ic_confirmation_transparent,
                getResources().getString(R.string.ci_privacy_transparent)
                ,getResources().getString(R.string.ci_privacy_transparent_content)));

        privacyItemBeans.add(new ConfirmationPrivacyItemBean(R.mipmap.ic_confirmation_create_value,
                getResources().getString(R.string.ci_privacy_crate_value),
                getResources().getString(R.string.ci_privacy_crate_value_content)));

        privacyItemBeans.add(new ConfirmationPrivacyItemBean(R.mipmap.ic_confirmation_quality,
                getResources().getString(R.string.ci_privacy_quality),
                getResources().getString(R.string.ci_privacy_quality_content)));

        privacyItemBeans.add(new ConfirmationPrivacyItemBean(R.mipmap.ic_confirmation_protect,
                getResources().getString(R.string.ci_privacy_protect),
                getResources().getString(R.string.ci_privacy_protect_content)));

        privacyItemBeans.add(new ConfirmationPrivacyItemBean(R.mipmap.ic_confirmation_limited_time,
                getResources().getString(R.string.ci_privacy_limited_time),
                getResources().getString(R.string.ci_privacy_limited_time_content)));

        // A LinearLayoutManager with default settings stacks the rows vertically, in the order
        // they were added above.
        rv_confirmation_privacy.setLayoutManager(new LinearLayoutManager(getContext()));
        privacyAdapter = new ConfirmationPrivacyAdapter(privacyItemBeans);
        rv_confirmation_privacy.setAdapter(privacyAdapter);





    }





}
