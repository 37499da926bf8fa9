/*
 * Pages through one of three goods lists, chosen by the arguments: new arrivals, the goods of a
 * coupon, or a category's goods. Twenty goods are loaded per page through
 * CategoryClassifyPresenter. mCurrentPage is the page being asked for, and mLoadedPage is the last
 * page that arrived, so failures can roll the page back. mSortType and mMarketingType are sent
 * with every category or coupon fetch and drawn by showFilters; any change reloads from page 1.
 * Add-to-cart first fetches the goods detail, then shows a choice dialog that sends the chosen
 * count and SKU to the presenter.
 */
package com.gartenix.app.fragment.home.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.contract.CategoryClassifyContract;
import com.gartenix.app.presenter.CategoryClassifyPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.SearchPopupUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A goods list: a category's goods (arg "type" = category number, "name" = title), the goods a
 * coupon applies to ("coupon" true, "type" = coupon uuid) or the new arrivals ("news" true). The
 * category and coupon lists sort (popup: recommended, new arrivals, price down, price up), sort by
 * popularity and filter free-shipping goods.
 */
public class ClassifyCategoryFragment extends BaseMvpQmuiFragment<CategoryClassifyPresenter> implements CategoryClassifyContract.View {

    /** Sort types of the popular tab and marketing type of the free-shipping goods, as the server numbers them. */
    private static final int SORT_POPULAR = 5, MARKETING_FREE_SHIPPING = 33;

    @BindView(R.id.srl_category)
    SmartRefreshLayout srl_category;
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    @BindView(R.id.iv_floatUp)
    ImageView iv_floatUp;
    @BindView(R.id.ll_search_filter)
    LinearLayout ll_search_filter;
    @BindView(R.id.ll_search_sort)
    LinearLayout ll_search_sort;
    @BindView(R.id.ll_search_popular)
    LinearLayout ll_search_popular;
    @BindView(R.id.ll_search_free_shipping)
    LinearLayout ll_search_free_shipping;
    @BindView(R.id.iv_search_sort)
    ImageView iv_search_sort;
    @BindView(R.id.iv_search_popular)
    ImageView iv_search_popular;
    @BindView(R.id.iv_search_free_shipping)
    ImageView iv_search_free_shipping;
    @BindView(R.id.tv_search_sort)
    TextView tv_search_sort;
    @BindView(R.id.tv_search_popular)
    TextView tv_search_popular;
    @BindView(R.id.tv_search_free_shipping)
    TextView tv_search_free_shipping;

    /**
     * Page size sent with every fetch, for all three list kinds.
     */
    private final int mPageSize = 20;
    /**
     * Raised by one before each load-more and reset to 1 by reload; fetch always sends its current
     * value.
     */
    private int mCurrentPage = 1;
    /**
     * Copied from mCurrentPage only when a page arrives, so fetchFail and a no-network result can
     * restore it. For example, if page 2 is loaded and page 3 fails, mCurrentPage goes back to 2
     * and the next load-more asks for 3 again.
     */
    private int mLoadedPage = 1;
    /**
     * Set from the server's hasMorePages on each result; it both enables load-more and guards the
     * load-more listener.
     */
    private boolean isLoadMore = false;
    /**
     * A category number, or the coupon uuid when isCoupon is set.
     */
    private String mType = "";
    private boolean isCoupon = false;
    private boolean isNews = false;
    /**
     * 0 means the default order, SORT_POPULAR is the popular tab, and other values come from the
     * sort popup. Both share this field, so only one of them applies at a time.
     */
    private int mSortType = 0;
    /**
     * Either 0 (no filter) or MARKETING_FREE_SHIPPING, toggled by the free-shipping button.
     */
    private int mMarketingType = 0;
    private GoodsStaggeredAdapter mAdapter;
    private SearchPopupUtil mSortPopup;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_category;
    }

    @Override
    public void initView() {
        mPresenter = new CategoryClassifyPresenter();
        mPresenter.attachView(this);
        // A missing argument bundle is replaced by an empty one, so every lookup below falls back
        // to its default.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mType = arguments.getString("type", "");
        isCoupon = arguments.getBoolean("coupon", false);
        isNews = arguments.getBoolean("news", false);
        String name = arguments.getString("name");
        if (TextUtils.isEmpty(name)) {
            // The fallback title puts coupon ahead of news, and falls back to the generic goods
            // title when neither flag is set.
            name = getString(isCoupon ? R.string.classify_coupon_goods : isNews ? R.string.classify_new_arrivals : R.string.classify_goods);
        }
        tv_topTitle.setText(name);
        // The new arrivals come in their own order, so they have no sort or filter.
        ll_search_filter.setVisibility(isNews ? View.GONE : View.VISIBLE);

        srl_category.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_category.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        // Load-more stays off until the first result reports more pages.
        srl_category.setEnableLoadMore(false);
        srl_category.setOnRefreshListener(refreshLayout -> {
            // The refresh header is closed after a second, whatever the response, while page 1 is
            // refetched without a loading dialog.
            srl_category.finishRefresh(1000);
            reload(false);
        });
        srl_category.setOnLoadMoreListener(refreshLayout -> {
            // When isLoadMore is false, no fetch is made and the footer is closed straight away.
            if (isLoadMore) {
                mCurrentPage++;
                fetch(false);
            }
            srl_category.finishLoadMore();
        });

        // Two-column vertical staggered grid with 10 dp spacing.
        rv_classify.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_classify.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_category_list", new ArrayList<>());
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            @Override
            public void operationFavoriteAdd(String uuid, int position) {
                mPresenter.operationFavoriteAdd(uuid, position);
            }

            @Override
            public void operationFavoriteCancel(String uuid, int position) {
                mPresenter.operationFavoriteCancel(uuid, position);
            }

            @Override
            public void operationAddToCart(String uuid) {
                // Asks for the goods detail; the dialog is filled and shown only when
                // fetchGoodsInfoSuccess delivers it.
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rv_classify.setAdapter(mAdapter);
        rv_classify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                iv_floatUp.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });

        // A sort picked in the popup overwrites mSortType, which also clears the popular sort,
        // then redraws the bar and reloads page 1 with the loading dialog.
        mSortPopup = new SearchPopupUtil(getContext(), sortType -> {
            mSortType = sortType;
            showFilters();
            reload(true);
        });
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
        // The first fetch shows the loading dialog and uses page 1.
        fetch(true);
    }

    /**
     * Only the page is reset; the sort, the filter and the list kind stay as they are.
     */
    private void reload(boolean showLoading) {
        mCurrentPage = 1;
        fetch(showLoading);
    }

    private void fetch(boolean showLoading) {
        // News takes precedence and sends no sort or filter; a coupon list sends its uuid through
        // mType, with the same sort and filter as a category.
        if (isNews) {
            mPresenter.fetchNewGoodsInfo(showLoading, mCurrentPage, mPageSize, mType);
        } else if (isCoupon) {
            mPresenter.fetchCouponGoodsInfo(showLoading, mCurrentPage, mPageSize, mType, mMarketingType, mSortType);
        } else {
            mPresenter.fetchGoodsInfo(showLoading, mCurrentPage, mPageSize, mType, mMarketingType, mSortType);
        }
    }

    /** Marks the chosen sort and filter in the filter bar. */
    private void showFilters() {
        // Popular and the popup sorts share mSortType, so at most one of them is highlighted. For
        // example, a sort type of 3 highlights the sort button, 5 highlights popular, and 0
        // highlights neither.
        boolean popular = mSortType == SORT_POPULAR;
        boolean sorted = mSortType > 0 && !popular;
        boolean freeShipping = mMarketingType == MARKETING_FREE_SHIPPING;
        int on = getResources().getColor(R.color.theme_color);
        int off = getResources().getColor(R.color.color_333);
        tv_search_sort.setTextColor(sorted ? on : off);
        iv_search_sort.setSelected(sorted);
        tv_search_popular.setTextColor(popular ? on : off);
        iv_search_popular.setSelected(popular);
        tv_search_free_shipping.setTextColor(freeShipping ? on : off);
        iv_search_free_shipping.setSelected(freeShipping);
    }

    @OnClick({R.id.iv_back, R.id.iv_floatUp, R.id.ll_search_sort, R.id.ll_search_popular, R.id.ll_search_free_shipping})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_floatUp:
                // Jumps to the first item and hides the button at once, instead of waiting for the
                // scroll callback.
                rv_classify.scrollToPosition(0);
                iv_floatUp.setVisibility(View.GONE);
                break;
            case R.id.ll_search_sort:
                mSortPopup.show(ll_search_filter);
                break;
            case R.id.ll_search_popular:
                // A second tap goes back to the default order.
                mSortType = mSortType == SORT_POPULAR ? 0 : SORT_POPULAR;
                showFilters();
                reload(true);
                break;
            case R.id.ll_search_free_shipping:
                // Toggles between no filter and free shipping, then reloads page 1.
                mMarketingType = mMarketingType == MARKETING_FREE_SHIPPING ? 0 : MARKETING_FREE_SHIPPING;
                showFilters();
                reload(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchCategoryList(ClassifyListBean result) {
        emptyView.hide();
        // This page now counts as loaded, and load-more follows the server's flag.
        mLoadedPage = mCurrentPage;
        isLoadMore = result.getHasMorePages();
        srl_category.setEnableLoadMore(isLoadMore);
        // Page 1 replaces the whole list, which also covers a refresh or a change of sort. If it
        // arrives empty, a no-goods view with a retry button is set.
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            if (!DataUtil.idNotNull(result.getResults())) {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nogoods, null);
                empty.findViewById(R.id.qrb_refreshAgain).setOnClickListener(v -> reload(true));
                mAdapter.setEmptyView(empty);
            }
        } else {
            // Later pages are appended in the order they arrive.
            mAdapter.addData(result.getResults());
        }
        // The end marker is shown only when no more pages remain and the list holds at least one
        // item.
        ll_endNoData.setVisibility(!isLoadMore && DataUtil.idNotNull(mAdapter.getData()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fetchFail(String failReason) {
        // Rolls back a failed load-more so that the same page is asked for again next time.
        mCurrentPage = mLoadedPage;
        emptyView.hide();
        ToastUtil.showToast(failReason);
    }

    @Override
    public void fetchNetWorkState(boolean unknownNet) {
        // Only a call with false shows the no-network view, with a retry that reloads page 1.
        if (!unknownNet) {
            mCurrentPage = mLoadedPage;
            emptyView.show(false, getString(R.string.state_no_net), null, getString(R.string.state_retry), v -> reload(true));
        }
    }

    @Override
    public void addCartSuccess(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        // The cart is told to refresh after every successful add, including when no message is
        // given.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        // Fills the choice dialog with the fetched goods and its main photo, then shows it.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void refreshWishFavorite(int position) {
        // The position is the one passed with the favourite request, so the list must not have
        // been replaced in between.
        mAdapter.getData().get(position).setUserIsCollection(true);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
        // Clears the collected mark at that position and tells wishlist screens to refresh.
        mAdapter.getData().get(position).setUserIsCollection(false);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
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
        mPresenter.onDestroyView();
    }
}
