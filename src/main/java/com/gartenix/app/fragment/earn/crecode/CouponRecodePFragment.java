/*
 * Lists the user's coupons from the coupons endpoint, unused ones for type 0 and used ones
 * otherwise, 20 per request. A pull-to-refresh restarts at page 1. Scrolling the outer
 * RecycerLoadMoreScrollView to its end requests the next page, but only when the last response
 * said more pages exist. A page-1 response replaces the list and a later page is appended to it. A
 * failed later page rolls the page number back so it can be retried.
 */
package com.gartenix.app.fragment.earn.crecode;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.CouponUseAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.HomeActionCouponBean;
import com.gartenix.app.bean.RewardDashbBean;
import com.gartenix.app.contract.PresenterCouponContract;
import com.gartenix.app.presenter.RecodeCPresenter;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.RecycerLoadMoreScrollView;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * One page of my coupons: "type" 0 the ones I can use (with a button to go shopping), 1 the used
 * ones; 20 a page, the next page when scrolled to the end.
 */
public class CouponRecodePFragment extends BaseMvpQmuiFragment<RecodeCPresenter> implements PresenterCouponContract.View {

    @BindView(R.id.rlv_useCoupon)
    RecyclerView rlv_useCoupon;
    @BindView(R.id.rlv_moreAvailableC)
    RecycerLoadMoreScrollView rlv_moreAvailableC;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.srl_dashboard)
    SmartRefreshLayout srl_dashboard;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * True only while the last response reported more pages. It gates onLoadMore so that one
     * scroll to the end triggers at most one request.
     */
    private boolean isLoadMore;
    private int mType;
    private final List<HomeActionCouponBean> mData = new ArrayList<>();
    private CouponUseAdapter mAdapter;

    public static CouponRecodePFragment newInstance(int type) {
        CouponRecodePFragment fragment = new CouponRecodePFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_recode;
    }

    @Override
    public void initView() {
        mPresenter = new RecodeCPresenter();
        mPresenter.attachView(this);
        // Missing arguments fall back to type 0, the unused list.
        mType = getArguments() == null ? 0 : getArguments().getInt("type");
        mAdapter = new CouponUseAdapter(mData, mType);
        mAdapter.setListener(() -> {
            // Go shopping: back to the home tab.
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME"));
            clearHolderStack();
        });
        rlv_useCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_useCoupon.setAdapter(mAdapter);
        // The refresh layout's own load-more is turned off; paging is driven by the scroll view's
        // listener below instead.
        srl_dashboard.setEnableLoadMore(false);
        srl_dashboard.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            fetch();
        });
        rlv_moreAvailableC.setScrollViewListener(new RecycerLoadMoreScrollView.ScrollViewListener() {
            @Override
            public void onLoadMore() {
                if (isLoadMore) {
                    // Cleared before fetching so that further end-of-scroll callbacks arriving
                    // while this request runs do not skip ahead to yet another page.
                    isLoadMore = false;
                    mCurrentPage++;
                    fetch();
                }
            }

            @Override
            public void onScrollChanged(RecycerLoadMoreScrollView scrollView, int x, int y, int oldx, int oldy) {
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        fetch();
    }

    private void fetch() {
        // Any type other than 0 asks for used coupons. For example, type 1 on page 2 requests the
        // root host plus /api/v1/user/coupons/USED with page 2 and size 20.
        String status = mType == 0 ? "UNUSED" : "USED";
        mPresenter.fetchUseCouponHistory(mCurrentPage, mPageSize, AppConfig.getRootHost() + "/api/v1/user/coupons/" + status);
    }

    @Override
    public void fetchSuccess(RewardDashbBean result) {
        // The refresh spinner is stopped even for a null result, which otherwise changes nothing,
        // not even isLoadMore.
        srl_dashboard.finishRefresh();
        if (result == null) {
            return;
        }
        isLoadMore = result.getHasMorePages();
        // Page 1 (the first load or a refresh) replaces the list, and later pages append to it.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        mData.addAll(result.getResults());
        mAdapter.notifyDataSetChanged();
        if (mData.isEmpty()) {
            emptyView.show(getString(R.string.coupon_empty), null);
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void fetchFail(String failReason) {
        srl_dashboard.finishRefresh();
        // Undoes the increment made in onLoadMore. After a failed page 3, mCurrentPage returns to
        // 2 and isLoadMore becomes true again, so the next scroll to the end asks for page 3 once
        // more.
        if (mCurrentPage > 1) {
            mCurrentPage--;
            isLoadMore = true;
        }
        ToastUtil.showToast(failReason);
    }

    @Override
    public void startLoading() {
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }
}
