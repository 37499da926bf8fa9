/*
 * A back-stack page that lists the wish list from WishListPresenter in pages of mPageSize and puts
 * a row's goods in the cart through a goods-choice dialog. initView wires the pull, load-more and
 * row listeners and builds that dialog, and lazyFetchData asks for page 1. A row tap fetches the
 * goods detail while the dialog is pointed at the same uuid. fetchGoodsInfoSuccess then fills and
 * shows the dialog, and its add step goes back through the presenter to addCartSuccess.
 * mCurrentPage is set before each list request and read in fetchSuccess to choose between
 * replacing and appending.
 */
package com.gartenix.app.fragment.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.CartWishListAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.WishDataBean;
import com.gartenix.app.contract.WishlistContract;
import com.gartenix.app.presenter.WishListPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The wish list: the favourite goods, newest first, 20 a page; a row opens the goods, its button
 * adds it to the cart. It reloads whenever a favourite is added or cancelled elsewhere.
 */
public class FavoriteFragment extends BaseMvpQmuiFragment<WishListPresenter> implements WishlistContract.View {

    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.srl_favorite)
    SmartRefreshLayout srl_favorite;
    @BindView(R.id.rv_favorite)
    RecyclerView rlv_favorite;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    private boolean isLoadMore = false;
    private CartWishListAdapter mAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public void initView() {
        mPresenter = new WishListPresenter();
        mPresenter.attachView(this);
        // Registered here and released in onDestroy, so reload events reach the page for its whole
        // life.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarView(getContext(), fl_inflate);

        srl_favorite.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_favorite.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        // Load-more stays off until an answer reports another page.
        srl_favorite.setEnableLoadMore(false);
        srl_favorite.setOnRefreshListener(refreshLayout -> {
            // Ends the pull animation after 1000 ms, however long the reload takes to answer.
            srl_favorite.finishRefresh(1000);
            lazyFetchData();
        });
        srl_favorite.setOnLoadMoreListener(refreshLayout -> {
            // A further page is asked for only while the last answer had more pages; the footer is
            // closed at once either way.
            if (isLoadMore) {
                mCurrentPage++;
                mPresenter.fetchWishList(mCurrentPage, mPageSize);
            }
            srl_favorite.finishLoadMore();
        });
        rlv_favorite.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CartWishListAdapter(getContext(), new ArrayList<>());
        // mChooseGoodsUtil is still null at this point but is assigned below before initView
        // returns, and this lambda runs only on a later tap.
        mAdapter.setmListener(uuid -> {
            mPresenter.fetchFSGoodsDetail(uuid);
            mChooseGoodsUtil.choiceTargetGoods(uuid);
        });
        rlv_favorite.setAdapter(mAdapter);

        // addGoods forwards the count, the increase flag and the SKU uuid to the presenter, whose
        // answer arrives in addCartSuccess; done only closes the dialog.
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new GoodsChoiceListener(getContext()) {
            @Override
            protected void addGoods(int count, boolean increase, String skuUuid) {
                mPresenter.operationAddGoods(count, increase, skuUuid);
            }

            @Override
            protected void done() {
                mChooseGoodsUtil.dismiss();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // Page 1 makes fetchSuccess replace the rows; pull-to-refresh, the reload event and the
        // no-network retry share this path.
        mCurrentPage = 1;
        mPresenter.fetchWishList(mCurrentPage, mPageSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        if ("REFRESH_WISHLIST_FAVORITE".equals(event.getmMsg())) {
            lazyFetchData();
        }
    }

    @OnClick({R.id.iv_back, R.id.wish_to_cart_iv})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.wish_to_cart_iv:
                // The page is left first; HomeFragment then handles EVENT_BANNER_SKIP_CART by
                // switching to its cart tab.
                popBackStack();
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchSuccess(WishDataBean result) {
        isLoadMore = result.getHasMorePages();
        srl_favorite.setEnableLoadMore(isLoadMore);
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            // When DataUtil.idNotNull rejects the new results, the empty-wish view is set.
            if (!DataUtil.idNotNull(result.getResults())) {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_wish, null);
                mAdapter.setEmptyView(empty);
            }
        } else {
            mAdapter.addData(result.getResults());
        }
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        // Fills the dialog that the row listener aimed at this goods with the fetched detail and
        // its main photo, then shows it.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        // A null message skips only the toast; the cart refresh event is posted every time.
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchNetWorkState(boolean unknownNet) {
        if (!unknownNet) {
            View noNet = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_net, null);
            noNet.findViewById(R.id.qrb_refreshNet).setOnClickListener(v -> lazyFetchData());
            // The rows are cleared first so that the no-network view, with its button retrying
            // page 1, takes the list's place.
            mAdapter.setNewInstance(new ArrayList<>());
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
        startProgressDialog(getContext());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in initView, and the presenter is then told the view is
        // gone.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
    }
}
