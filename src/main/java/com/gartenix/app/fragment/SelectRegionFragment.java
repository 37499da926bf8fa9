/*
 * Shows a refreshable list of countries, lets the user pick one, and reports the pick to whichever
 * screen opened it. Arguments read in initData give the current country name, the region to
 * pre-mark and a type flag. The presenter's fetchCountryRList is called on lazy load, on
 * pull-to-refresh and from the empty view's button, and it delivers results to fetchSuccess.
 * fetchSuccess marks the item whose region equals the argument region, builds a new adapter and
 * installs a click listener. That listener moves the single selection, rewrites the header, posts
 * a RefreshDataEvent chosen by type and pops the fragment.
 */
package com.gartenix.app.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.R;
import com.gartenix.app.adapter.ChoiceCountryAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AppLocaleBean;
import com.gartenix.app.bean.CountryCropBean;
import com.gartenix.app.contract.CCountryContract;
import com.gartenix.app.presenter.CCountryPresenter;
import com.gartenix.app.ui.widget.SimpleDividerItemDecoration;
import com.gartenix.app.utils.LocaleUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择国家地区
 */
public class SelectRegionFragment extends BaseMvpQmuiFragment<CCountryPresenter> implements CCountryContract.View, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_tb_back)
    ImageView iv_tb_back;

    @BindView(R.id.srl_country)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.rlv_country)
    RecyclerView rlv_country;

    @BindView(R.id.region_tv)
    TextView region_tv;


    /**
     * Stays null until the first successful fetch, and a new adapter replaces it on each later
     * success, so the empty-view branch in fetchSuccess only acts once a list has been shown.
     */
    private ChoiceCountryAdapter mAdapter;
    /**
     * Replaced by the bean's country list on each successful fetch; the adapter and the click
     * listener read and change this same list, so selection flags set here are what the rows draw.
     */
    private List<CountryCropBean.CountryItem> mData = new ArrayList<>();
    /**
     * Written only by the adapter listener in fetchSuccess, together with mSelectCountry, to hold
     * the last clicked position and item.
     */
    private int mChoiceIndex;
    private CountryCropBean.CountryItem mSelectCountry;

    private CountryCropBean mCountryBean;

    private String mCountryName;
    private String mRegion;
    /**
     * A missing "type" argument reads as 0. Then 0 posts EVENT_PHONE_REGION and 1 posts
     * EVENT_PHONE_VERIFICATION_REGION; any other value posts nothing but still pops back.
     */
    private int type = 0;

    public static SelectRegionFragment newInstance() {
        return new SelectRegionFragment();
    }

    @Override
    public void initView() {
        // The presenter is created in initWidget, and lazyFetchData, onRefresh and the empty
        // view's retry button all call it.
        initWidget();
        initData();
    }

    private void initData() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mCountryName = mBundle.getString("mCountryName");
            mRegion = mBundle.getString("mRegion");
            this.type = mBundle.getInt("type");
        }
        // The header starts as the current_str label followed by the passed country name; the
        // click listener later rewrites it with the chosen item's English name.
        String currentString = getContext().getResources().getString(R.string.current_str) + mCountryName;
        region_tv.setText(currentString);
    }

    private void initWidget() {
        mPresenter = new CCountryPresenter();
        mPresenter.attachView(this);

        mSwipeRefresh.setOnRefreshListener(this);

        // Light status-bar mode switches the status-bar icons to dark ones.
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());

        // The refresh spinner cycles through these three colours.
        mSwipeRefresh.setColorSchemeResources(R.color.theme_color, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);

        rlv_country.setLayoutManager(new LinearLayoutManager(getContext()));
        Drawable divider = ContextCompat.getDrawable(getActivity(), R.drawable.line_divider);
        // Draws the line_divider drawable between the rows of the vertical list.
        rlv_country.addItemDecoration(new SimpleDividerItemDecoration(
                this.getContext(), divider, LinearLayoutManager.VERTICAL));
    }

    @OnClick({R.id.iv_tb_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_tb_back:
                this.popBackStack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden after 3000 ms whether or not the fetch has returned. The null
        // check matters because unbind sets mSwipeRefresh to null, and that can happen before the
        // delayed task runs.
        mSwipeRefresh.postDelayed(() -> {
            if (null != mSwipeRefresh) {
                mSwipeRefresh.setRefreshing(false);
            }
        }, 3 * 1000);
        // The request goes out at once, while the spinner timer runs alongside it.
        mPresenter.fetchCountryRList();
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchCountryRList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_region;
    }

    @Override
    public void fetchSuccess(CountryCropBean countryBean) {
        // A null bean changes nothing except showing the empty view, and only when an adapter
        // already exists.
        if (countryBean != null) {
            mCountryBean = countryBean;
            mData = countryBean.getCountries();
            // Only when the list passes DataUtil.idNotNull are flags, adapter and listener set up.
            // Otherwise mData already points to the new list, but the earlier adapter, if any,
            // stays attached.
            if (DataUtil.idNotNull(countryBean.getCountries())) {
                // Every flag is rewritten, which clears any mark left from a previous fetch. For
                // example, if the argument region matches the second of three items, the flags
                // become false, true, false.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getRegion().equals(mRegion)) {
                        mData.get(i).setSelect(true);
                    } else {
                        mData.get(i).setSelect(false);
                    }
                }
                mAdapter = new ChoiceCountryAdapter(getContext(), mData, rlv_country);
                rlv_country.setAdapter(mAdapter);
                // The lambda parameters share names with the fields, which is why the assignments
                // below need this.
                mAdapter.setListener((mChoiceIndex, mSelectCountry) -> {
                    this.mSelectCountry = mSelectCountry;
                    this.mChoiceIndex = mChoiceIndex;
                    // Clearing all flags before setting the chosen one keeps exactly one item
                    // marked; notifyDataSetChanged then redraws every row.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelect(false);
                    }
                    mData.get(mChoiceIndex).setSelect(true);
                    mAdapter.notifyDataSetChanged();

                    String currentString = getContext().getResources().getString(R.string.current_str) + mData.get(mChoiceIndex).getNameEn();
                    region_tv.setText(currentString);
                    if (this.type == 0) {
                        RefreshDataEvent event = new RefreshDataEvent("EVENT_PHONE_REGION");
                        // The chosen item goes as a JSON string in the event data, so the receiver
                        // has to parse it back.
                        event.setData(JsonUtils.serialize(mData.get(mChoiceIndex)));
                        EventBus.getDefault().post(event);
                    } else if (this.type == 1) {
                        RefreshDataEvent registerEvent = new RefreshDataEvent("EVENT_PHONE_VERIFICATION_REGION");
                        registerEvent.setData(JsonUtils.serialize(mData.get(mChoiceIndex)));
                        EventBus.getDefault().post(registerEvent);
                    }
                    // Popping happens after the event is posted, so subscribers get the choice
                    // before this screen leaves.
                    this.popBackStack();
                });
            }
        } else if (mAdapter != null) {
            mAdapter.setEmptyView(getEmptyView());
        }
    }

    /**
     * Inflates a fresh empty layout on each call; its qrb_refreshOrder button repeats the country
     * fetch.
     */
    public View getEmptyView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view, null);
        QMUIRoundButton mRefreshOrder = rootView.findViewById(R.id.qrb_refreshOrder);
        mRefreshOrder.setOnClickListener(v -> {
            mPresenter.fetchCountryRList();
        });
        return rootView;
    }

    @Override
    public void fetchFail(String error) {
        ToastUtil.showToast(error);
    }

    @Override
    public void fetchLocaleInfoSuccess(AppLocaleBean bean) {
        // Stores the received locale data in the LocaleUtil singleton for other code to read.
        LocaleUtil.getInstance().setLocaleBean(bean);
    }

    @Override
    public void fetchLocaleInfoFail(String error) {
        ToastUtil.showToast(error);
    }


    @Override
    public void startLoading() {
        this.startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        this.stopProgressDialog();
    }

    @Override
    public void showErrorTip(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter through onDestroyView and clears the reference so the fragment no
        // longer holds it.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
