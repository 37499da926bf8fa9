/*
 * Shows a paged, two-column staggered grid of goods with pull-to-refresh and load-more, and starts
 * by requesting page 1 in the constructor. FeaturedPresenter does the requests and answers through
 * the FeaturedContract.View callbacks below. mCurrentPage, isLoadMore and mIsLoadingMore are
 * shared by the refresh and load-more listeners and by fetchSuccess and fetchFail. Refresh resets
 * to page 1, load-more advances a page only while the last answer allowed more, and a failed
 * load-more steps the page back. Favorite taps go from the adapter listener to the presenter and
 * return as position-based updates that also post a wishlist refresh event.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartenix.app.R;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.FeaturedHeadBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.contract.FeaturedContract;
import com.gartenix.app.presenter.FeaturedPresenter;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeaturedController extends BaseMvpController<FeaturedPresenter> implements FeaturedContract.View {

    @BindView(R.id.qmTopBar)
    QMUITopBarLayout qmTopBar;
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.srl_featured)
    SmartRefreshLayout srl_featured;
    @BindView(R.id.rv_featured)
    RecyclerView rv_featured;
    /**
     * Page size sent with every request; a first page shorter than this also ends paging.
     */
    private final int mPageSize = 20;
    private GoodsStaggeredAdapter mAdapter;
    /**
     * Initial list handed to the adapter; items are later read back through mAdapter.getData().
     */
    private final List<ClassifyListBean.ClassifyItem> mFeaturedData = new ArrayList<>();
    /**
     * 1-based page number of the latest request; refresh and the empty-view retry set it back to
     * 1.
     */
    private int mCurrentPage = 1;
    private boolean isPrepared = false;
    /**
     * True only while a load-more request is pending, so fetchFail can tell a failed load-more
     * from a failed first page or refresh.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Whether another page may be requested; taken from the response's hasMorePages flag, forced
     * false by a short first page, and cleared by refresh.
     */
    private boolean isLoadMore = false;
    private View mNoDateView;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    private boolean mIsBuyNow = false;
    private CartGoodsBean buyNowBean;
    private List<PaymentGoodsBean> mPaymentGoodsBeanList;
    private String mProductUuid;

    /**
     * The order matters: views must be bound before initTopBar and initView touch them, and
     * initView must create the presenter before onRefreshView calls it.
     */
    public FeaturedController(Context context) {
        super(context);
        buyNowBean = new CartGoodsBean();
        mPaymentGoodsBeanList = new ArrayList<>();
        mProductUuid = "";
        LayoutInflater.from(context).inflate(R.layout.featured_layout, this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initTopBar();
        initView();
        onRefreshView();
    }

    /**
     * Requests whatever page mCurrentPage holds, with an empty third argument; from the
     * constructor that is page 1.
     */
    public void onRefreshView() {
        mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, "");
    }

    private void initView() {
        mPresenter = new FeaturedPresenter();
        mPresenter.attachView(this);

        srl_featured.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_featured.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_featured.setHeaderHeight(60);
        srl_featured.setFooterHeight(50);
        // Load-more stays off until fetchSuccess sees a response that allows more pages.
        srl_featured.setEnableLoadMore(false);

        // Two columns scrolling vertically, with 10 dp spacing added by the item decoration.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_featured.setLayoutManager(manager);
        rv_featured.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("", mFeaturedData);
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            @Override
            public void operationFavoriteAdd(String productUuid, int position) {
                mPresenter.operationFavoriteAdd(productUuid, position);
            }

            @Override
            public void operationFavoriteCancel(String productUuid, int position) {
                mPresenter.operationFavoriteCancel(productUuid, position);
            }

            @Override
            public void operationAddToCart(String mProduct_uuid) {
            }
        });
        mAdapter.setAnimationEnable(false);
        rv_featured.setAdapter(mAdapter);

        srl_featured.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mCurrentPage = 1;
                isLoadMore = false;
                // The header is closed on a one-second timer rather than when the response
                // arrives; the response updates the list on its own.
                srl_featured.finishRefresh(1000);
                mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, "");
            }
        });

        srl_featured.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLoadMore false means the last response allowed no further pages, so the footer
                // is closed without sending a request.
                if (isLoadMore) {
                    // The page is advanced before the request; fetchFail rolls it back, so the
                    // next load-more asks for the same page again.
                    mCurrentPage++;
                    mIsLoadingMore = true;
                    mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, "");
                    // As with refresh, the footer closes on a timer, not on the response.
                    srl_featured.finishLoadMore(1000);
                } else {
                    srl_featured.finishLoadMore();
                }
            }
        });
    }

    private void initTopBar() {
        String title = getContext().getString(R.string.featured_title);
        qmTopBar.setTitle(title);
        // The right button opens nothing here; it only posts EVENT_BANNER_SKIP_CART for an
        // EventBus subscriber to act on.
        qmTopBar.addRightImageButton(R.mipmap.favorite_top_ic, R.id.topbar_right_about_button)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RefreshDataEvent refreshDataEvent = new RefreshDataEvent("EVENT_BANNER_SKIP_CART");
                        EventBus.getDefault().post(refreshDataEvent);
                    }
                });
        StatusBarUtils.setStatusBarView(getContext(), fl_inflate);
    }

    /**
     * Builds a new empty-state view on each call. Its retry button resets the same way
     * pull-to-refresh does: page 1, load-more off, then a fresh fetch.
     */
    private View getEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nodata, null);
        emptyView.findViewById(R.id.qrb_refreshOrder).setOnClickListener(view -> {
            mCurrentPage = 1;
            isLoadMore = false;
            srl_featured.finishRefresh(1000);
            mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, "");
        });
        return emptyView;
    }

    /**
     * Inflates a new no-more footer on each call and keeps the latest one in mNoDateView;
     * fetchSuccess adds it only when the adapter has no footer yet, so it appears once.
     */
    private View getNoEndView() {
        mNoDateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_no_more, null);
        return mNoDateView;
    }

    /**
     * Retry refetches the current page, but only when UserUtil reports a logged-in user; otherwise
     * the click does nothing.
     */
    private View getNoNetView() {
        View noNetView = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_net, null);
        noNetView.findViewById(R.id.qrb_refreshNet).setOnClickListener(view -> {
            if (UserUtil.getInstance().isLogin()) {
                showProgressDialog();
                mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, "");
            }
        });
        return noNetView;
    }

    /**
     * Page 1 replaces the list and later pages are appended. For example, a first page of 12
     * results with hasMorePages true still ends paging because 12 < 20, so the no-more footer is
     * added; 20 results with hasMorePages true turns load-more on. A null response changes only
     * the two flags set first.
     */
    @Override
    public void fetchSuccess(ClassifyListBean data) {
        isPrepared = true;
        mIsLoadingMore = false;
        if (data != null) {
            isLoadMore = data.getHasMorePages();
            if (mCurrentPage == 1) {
                // When DataUtil.idNotNull rejects the results, the list is emptied, the
                // empty-state view is shown and load-more is turned off.
                if (DataUtil.idNotNull(data.getResults())) {
                    mAdapter.setNewInstance(data.getResults());
                    if (data.getResults().size() < mPageSize) {
                        isLoadMore = false;
                    }
                } else {
                    mAdapter.setNewInstance(new ArrayList<>());
                    mAdapter.setEmptyView(getEmptyView());
                    srl_featured.setEnableLoadMore(false);
                }
            } else {
                // Later pages are appended with no size check, so for them only hasMorePages can
                // end paging.
                mAdapter.addData(data.getResults());
            }

            // Once load-more is on, it is not switched off here; with isLoadMore false the
            // load-more listener just closes the footer without a request.
            if (!isLoadMore) {
                if (!mAdapter.hasFooterLayout()) {
                    mAdapter.addFooterView(getNoEndView());
                }
            } else {
                srl_featured.setEnableLoadMore(true);
            }
        }
    }

    /**
     * For example, load-more moves mCurrentPage from 2 to 3 and the request fails, so it goes back
     * to 2. A failed first page or refresh leaves it at 1, and the message is shown as a toast
     * either way.
     */
    @Override
    public void fetchFail(String message) {
        if (mIsLoadingMore && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mIsLoadingMore = false;
        ToastUtil.showToast(message);
    }

    @Override
    public void fetchNetWorkState(boolean hasNet) {
        if (!hasNet) {
            mAdapter.setEmptyView(getNoNetView());
        }
    }

    @Override
    public void refreshWishFavorite(int position) {
        // position comes from the adapter callback that started the request; if the list was
        // replaced in the meantime it may point at another item, and one out of range is ignored.
        if (position < 0 || position >= mAdapter.getData().size()) {
            return;
        }
        // Marks the item collected locally and redraws only that cell instead of refetching the
        // page.
        mAdapter.getData().get(position).setUserIsCollection(true);
        mAdapter.notifyItemChanged(position);
        //刷新收藏页
        RefreshDataEvent refreshDataEvent = new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE");
        EventBus.getDefault().post(refreshDataEvent);
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
        // Clears the collected flag on the item at position, redraws that cell, then posts the
        // same wishlist refresh event.
        mAdapter.getData().get(position).setUserIsCollection(false);
        mAdapter.notifyItemChanged(position);
        //刷新收藏页
        RefreshDataEvent refreshDataEvent = new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE");
        EventBus.getDefault().post(refreshDataEvent);
    }

    @Override
    public void fetchFeaturedHeadSuccess(FeaturedHeadBean data) {

    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean data) {

    }

    @Override
    public void addCartSuccess(String mOrderQuantity) {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Called by the presenter; the no-network retry button also shows this progress dialog
     * directly.
     */
    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }
}
