/*
 * Pages through the user's orders in one state through OrderPresenter.fetchOrderList. Pull to
 * refresh resets to page 1 and load-more moves one page on. Results are collected in mOrders,
 * which the adapter displays. Refresh events posted by other screens reload from page 1. While
 * resumed, the fragment is the OrderKindsAdapter listener and handles the row actions: pay-now
 * goes to ContinuePayment and repurchase goes to the presenter.
 */
package com.gartenix.app.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.OrderKindsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.OrderBean;
import com.gartenix.app.bean.OrderDetailBean;
import com.gartenix.app.bean.OrderPreCancelBean;
import com.gartenix.app.contract.OrderContract;
import com.gartenix.app.fragment.pay.ContinuePayment;
import com.gartenix.app.presenter.OrderPresenter;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;

/**
 * One tab of the order list: the user's orders in one state ("" for all), 10 a page, refreshed
 * when an order changes state elsewhere.
 */
public class OrderClassifyFragment extends BaseMvpQmuiFragment<OrderPresenter>
        implements OrderContract.View, OrderKindsAdapter.OrderListener {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rlv_order)
    RecyclerView rlv_order;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private final int mPageSize = 10;
    /**
     * Pages are 1-based; page 1 replaces the list and any later page appends to it.
     */
    private int mCurrentPage = 1;
    private String mState = "";
    private OrderKindsAdapter mAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private final List<OrderDetailBean> mOrders = new ArrayList<>();
    private ContinuePayment mContinuePayment;

    /**
     * The state travels in the arguments, and initView reads it back from there.
     */
    public static OrderClassifyFragment newInstance(String state) {
        OrderClassifyFragment fragment = new OrderClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_classify;
    }

    @Override
    public void initView() {
        mPresenter = new OrderPresenter();
        mPresenter.attachView(this);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mState = getArguments().getString("state", "");
        }
        mContinuePayment = new ContinuePayment(this);
        mAdapter = new OrderKindsAdapter(mOrders);
        rlv_order.setLayoutManager(new LinearLayoutManager(getContext()));
        rlv_order.setAdapter(mAdapter);
        mSwipeRefresh.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            fetchOrders();
        });
        mSwipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            // The page is advanced before the request; fetchFail steps it back if this load-more
            // fails.
            mCurrentPage++;
            fetchOrders();
        });
        // Load-more stays off until a response reports more pages.
        mSwipeRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        // The adapter's listener is shared by all tabs, so the tab on screen takes it.
        OrderKindsAdapter.Companion.setListener(this);
        super.onResume();
    }

    @Override
    protected void lazyFetchData() {
        fetchOrders();
    }

    private void fetchOrders() {
        HashMap<String, String> filters = new HashMap<>();
        filters.put("state", mState);
        // For example, the third load-more after a refresh sends current=4 and size=10.
        filters.put("current", String.valueOf(mCurrentPage));
        filters.put("size", String.valueOf(mPageSize));
        mPresenter.fetchOrderList(filters);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            // An order that changed state or was paid elsewhere may move in or out of this tab, so
            // the list restarts from page 1.
            case "EVENT_REFRESH_ORDER_STATE":
            case "EVENT_REFRESH_ORDER_PAY_SUCCESS":
                mCurrentPage = 1;
                fetchOrders();
                break;
        }
    }

    @Override
    public void fetchOrderListSuccess(OrderBean result) {
        // Both indicators are finished whichever one started the request, and also when the result
        // is null.
        mSwipeRefresh.finishRefresh();
        mSwipeRefresh.finishLoadMore();
        if (result == null) {
            return;
        }
        // For example, a refresh returning 10 orders and then a load-more returning 4 leaves 14 in
        // the list.
        if (mCurrentPage == 1) {
            mOrders.clear();
        }
        mOrders.addAll(result.getResults());
        mAdapter.notifyDataSetChanged();
        // When the last page says there is nothing more, load-more turns off so the user cannot
        // request an empty page.
        mSwipeRefresh.setEnableLoadMore(result.getHasMorePages());
        // The empty view follows the whole list, not the last page, so an empty later page still
        // shows the loaded orders.
        if (mOrders.isEmpty()) {
            emptyView.show(getString(R.string.order_empty), null);
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void fetchFail(String msg) {
        // Only a failed load-more rolls the page back; for example, a failed page 3 returns
        // mCurrentPage to 2, so the next load-more asks for page 3 again. isLoading() is read
        // before finishLoadMore() clears it.
        if (mSwipeRefresh.isLoading() && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mSwipeRefresh.finishRefresh();
        mSwipeRefresh.finishLoadMore();
        ToastUtil.showToast(msg);
    }

    @Override
    public void doPayNow(OrderDetailBean data) {
        mContinuePayment.start(data);
    }

    @Override
    public void doRepurchase(String uuid) {
        mPresenter.requestRepurchase(uuid);
    }

    @Override
    public void repurchaseSuccess(String msg) {
        ToastUtil.showToast(msg);
        // The cart screen is told to reload through its own event string.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void receiveGoodsSuccess(String msg) {
    }

    @Override
    public void preCancelSuccess(OrderPreCancelBean result) {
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
        // The subscriber is unregistered after super.onDestroy(), and the shared listener is
        // cleared only if it still points here, so another tab that has since resumed keeps its
        // listener.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (OrderKindsAdapter.Companion.getListener() == this) {
            OrderKindsAdapter.Companion.setListener(null);
        }
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }
}
