/*
 * A view that inflates its own layout and lists the wish list in pages of mPageSize, fetched
 * through WishListPresenter. The constructor binds the views, subscribes to EventBus, attaches the
 * presenter and asks for page 1. The presenter answers through the WishlistContract.View
 * callbacks. mCurrentPage is shared between the refresh and load-more listeners, which set it
 * before each request, and fetchSuccess, which reads it to decide whether an answer replaces the
 * list or is appended to it. The hasMorePages flag of each answer turns the load-more footer on or
 * off.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.CartWishListAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.WishDataBean;
import com.gartenix.app.contract.WishlistContract;
import com.gartenix.app.presenter.WishListPresenter;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The wish list as a tab page: the favourite goods, newest first, 20 a page, reloaded whenever a
 * favourite is added or cancelled elsewhere.
 */
public class FavoriteController extends BaseMvpController<WishListPresenter> implements WishlistContract.View {

    @BindView(R.id.qmTopBar)
    QMUITopBarLayout qmTopBar;
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.srl_favorite)
    SmartRefreshLayout srl_favorite;
    @BindView(R.id.rv_favorite)
    RecyclerView rlv_favorite;

    private final int mPageSize = 20;
    /**
     * 1-based number of the latest requested page; fetchSuccess reads it when the answer arrives,
     * so it must be set before the request goes out.
     */
    private int mCurrentPage = 1;
    /**
     * The last answer's hasMorePages, which guards the load-more listener against asking past the
     * end.
     */
    private boolean isLoadMore = false;
    private final CartWishListAdapter mAdapter;

    public FavoriteController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.favorite_layout, this);
        // The views must be bound before any of the fields below are touched.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new WishListPresenter();
        mPresenter.attachView(this);
        qmTopBar.setTitle(context.getString(R.string.favorite_title));
        StatusBarUtils.setStatusBarView(context, fl_inflate);

        srl_favorite.setRefreshHeader(new GlobalClassicsHeader(context));
        srl_favorite.setRefreshFooter(new GlobalClassicsFooter(context));
        // The footer stays off until fetchSuccess learns that another page exists.
        srl_favorite.setEnableLoadMore(false);
        srl_favorite.setOnRefreshListener(refreshLayout -> {
            // Ends the pull animation after 1000 ms on its own timer, not when the data arrives.
            srl_favorite.finishRefresh(1000);
            onRefreshView();
        });
        srl_favorite.setOnLoadMoreListener(refreshLayout -> {
            // Only a further page is requested, and the footer closes at once either way; e.g. on
            // page 1 with more pages this asks for page 2, and fetchSuccess appends it.
            if (isLoadMore) {
                mCurrentPage++;
                mPresenter.fetchWishList(mCurrentPage, mPageSize);
            }
            srl_favorite.finishLoadMore();
        });
        rlv_favorite.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new CartWishListAdapter(context, new ArrayList<>());
        rlv_favorite.setAdapter(mAdapter);
        // The first load comes after the adapter is built, because fetchSuccess writes into
        // mAdapter.
        onRefreshView();
    }

    public void onRefreshView() {
        // Back to page 1 so the answer replaces every row; pull-to-refresh, the reload event and
        // the no-network retry button all come here.
        mCurrentPage = 1;
        mPresenter.fetchWishList(mCurrentPage, mPageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(RefreshDataEvent event) {
        // The constant comes first, so a null message simply fails the match.
        if ("REFRESH_WISHLIST_FAVORITE".equals(event.getmMsg())) {
            onRefreshView();
        }
    }

    @Override
    public void fetchSuccess(WishDataBean result) {
        isLoadMore = result.getHasMorePages();
        srl_favorite.setEnableLoadMore(isLoadMore);
        // Page 1 replaces the rows and adds the empty-wish view when none came back; any later
        // page is appended.
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            if (result.getResults().isEmpty()) {
                mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_wish, null));
            }
        } else {
            mAdapter.addData(result.getResults());
        }
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
    }

    @Override
    public void addCartSuccess(String msg) {
    }

    @Override
    public void fetchNetWorkState(boolean unknownNet) {
        // Only a false flag swaps in the no-network view, whose button retries page 1; the rows
        // already shown are left in the adapter.
        if (!unknownNet) {
            View noNet = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_net, null);
            noNet.findViewById(R.id.qrb_refreshNet).setOnClickListener(v -> onRefreshView());
            mAdapter.setEmptyView(noNet);
        }
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }
}
