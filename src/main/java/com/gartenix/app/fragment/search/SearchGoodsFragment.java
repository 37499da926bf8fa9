/*
 * Drives a two-state search screen. The history panel shows recent words kept in SharedPreferences
 * through SPManager, trending words from the presenter and categories from HomeTitlesUtils; the
 * results state is a paged, filterable grid. Each entry point (keyboard action, trending word,
 * recent chip, retry button) goes through search, which records the word, resets to page 1 and
 * asks SearchGoodsPresenter for goods, while the sort and free-shipping toggles re-query the same
 * words through researchWithFilters. The presenter answers through the View callbacks, and mQuery,
 * mCurrentPage, mSortType and mMarketingType are the shared state every request reads, so they
 * must be set before searchGoods is called.
 */
package com.gartenix.app.fragment.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.adapter.SearchClassificationAdapter;
import com.gartenix.app.adapter.SearchHotAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CategoryItem;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.TrendingSearchBean;
import com.gartenix.app.contract.SearchGoodsContract;
import com.gartenix.app.fragment.home.classify.ClassifyCategoryFragment;
import com.gartenix.app.presenter.SearchGoodsPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.SearchPopupUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.RecentSearchsGroup;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.HomeTitlesUtils;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.hb.basemodel.view.DelEditView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Goods search: before a search it shows the recent searches, the trending words and the home
 * categories; a search shows the matching goods, which sort and filter like a category list.
 */
public class SearchGoodsFragment extends BaseMvpQmuiFragment<SearchGoodsPresenter> implements SearchGoodsContract.View {

    /** The recent searches, newest first, as a JSON list. */
    private static final String SP_RECENT_SEARCH = "SP_RECENT_SEARCH";
    /**
     * MAX_RECENT caps the stored recent list; SORT_POPULAR is the sort value used by the popular
     * toggle and MARKETING_FREE_SHIPPING the marketing value sent while the free-shipping toggle
     * is on, with 0 counting as off in both fields.
     */
    private static final int MAX_RECENT = 10, SORT_POPULAR = 5, MARKETING_FREE_SHIPPING = 33;

    @BindView(R.id.ll_inflateStateBar)
    LinearLayout ll_inflateBar;
    @BindView(R.id.ll_delete)
    DelEditView ll_delete;
    @BindView(R.id.tv_cancelSearch)
    TextView tv_cancelSearch;
    @BindView(R.id.ns_searchHistory)
    NestedScrollView ns_searchHistory;
    @BindView(R.id.rlv_searchGoods)
    RecyclerView rlv_searchGoods;
    @BindView(R.id.srf_search)
    SmartRefreshLayout srf_search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_searchNoData)
    RelativeLayout rl_searchNoData;
    @BindView(R.id.qmb_refresh)
    QMUIRoundButton qmb_refresh;
    @BindView(R.id.ll_hot_search)
    LinearLayout ll_hot_search;
    @BindView(R.id.ll_recentBranch)
    LinearLayout ll_recentBranch;
    @BindView(R.id.group_recent)
    RecentSearchsGroup group_recent;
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
    @BindView(R.id.rlv_hot_search)
    RecyclerView rlv_hot_search;
    @BindView(R.id.rlv_search_classification)
    RecyclerView rlv_search_classification;

    /**
     * Paging starts at page 1 and each load-more request asks for mPageSize more goods.
     */
    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * Copies the last response's hasMorePages; the load-more listener requests the next page only
     * while it is true.
     */
    private boolean isLoadMore = false;
    /**
     * The query and the two filters are sent together on every searchGoods call, so changing a
     * filter re-queries the same words.
     */
    private String mQuery = "";
    private int mSortType = 0;
    private int mMarketingType = 0;
    private GoodsStaggeredAdapter mAdapter;
    private SearchHotAdapter mHotAdapter;
    private SearchPopupUtil mSortPopup;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_goods;
    }

    @Override
    public void initView() {
        // The presenter is created and attached here, and every later callback assumes mPresenter
        // is set; onDestroy calls its onDestroyView.
        mPresenter = new SearchGoodsPresenter();
        mPresenter.attachView(this);
        StatusBarUtils.setStatusBarView(getContext(), ll_inflateBar);

        // Any editor action on the box runs search with the typed text and is consumed by
        // returning true.
        ll_delete.editText.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });

        rlv_hot_search.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mHotAdapter = new SearchHotAdapter(new ArrayList<>());
        // Tapping a trending word searches it directly, which also writes it into the box and into
        // the recent list.
        mHotAdapter.setOnItemClickListener((adapter, view, position) -> search(mHotAdapter.getData().get(position).getWord()));
        rlv_hot_search.setAdapter(mHotAdapter);

        List<CategoryItem> categories = new ArrayList<>();
        // Categories come from the cached home-title data; if that data is not there yet, the grid
        // stays empty.
        if (HomeTitlesUtils.getInstance().getCategoryBean() != null) {
            categories.addAll(HomeTitlesUtils.getInstance().getCategoryBean().getCategories());
        }
        rlv_search_classification.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SearchClassificationAdapter classificationAdapter = new SearchClassificationAdapter(categories);
        // Opens the category page in HolderActivity, passing the category's number as "type" and
        // its name as "name".
        classificationAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("type", categories.get(position).getNo());
            bundle.putString("name", categories.get(position).getName());
            HolderActivity.startFragment(getContext(), ClassifyCategoryFragment.class, bundle);
        });
        rlv_search_classification.setAdapter(classificationAdapter);
        showRecentSearches();

        srf_search.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srf_search.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        // Pull-to-refresh stays off; load-more is switched on only by fetchSearchTargetSuccess
        // when the response reports more pages.
        srf_search.setEnableRefresh(false);
        srf_search.setEnableLoadMore(false);
        // The page is raised before the request, so the first load-more asks for page 2;
        // finishLoadMore is called at once, so the footer closes before the response arrives.
        srf_search.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                mCurrentPage++;
                mPresenter.searchGoods(false, mCurrentPage, mPageSize, mQuery, mMarketingType, mSortType);
            }
            srf_search.finishLoadMore();
        });
        rlv_searchGoods.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rlv_searchGoods.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_search_list", new ArrayList<>());
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            @Override
            public void operationFavoriteAdd(String uuid, int position) {
                mPresenter.operationFavoriteAdd(uuid, position);
            }

            @Override
            public void operationFavoriteCancel(String uuid, int position) {
                mPresenter.operationFavoriteCancel(uuid, position);
            }

            // Add to cart fetches the goods detail and gives the uuid to the choice dialog; the
            // dialog opens later in fetchGoodsInfoSuccess, once the detail has arrived.
            @Override
            public void operationAddToCart(String uuid) {
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rlv_searchGoods.setAdapter(mAdapter);
        // The screen starts in the history state until a search is made.
        showResults(false);

        // Choosing a sort in the popup stores it and re-queries, which also recolors the filter
        // bar.
        mSortPopup = new SearchPopupUtil(getContext(), sortType -> {
            mSortType = sortType;
            researchWithFilters();
        });
        // The choice dialog's addGoods forwards the quantity change to the presenter, and done
        // only closes the dialog.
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
        // Trending words are loaded when the fragment is lazily shown; recent searches and
        // categories are already local.
        mPresenter.trendingSearch();
    }

    /**
     * Searches the words, remembered as the newest recent search; empty words are refused.
     */
    private void search(String words) {
        // Trimming makes " rose " and "rose" the same query and the same recent entry.
        String query = words.trim();
        if (TextUtils.isEmpty(query)) {
            ToastUtil.showToast(getString(R.string.search_enter_words));
            return;
        }
        // The box is rewritten only when its text differs, so a search started from the keyboard
        // leaves the typed text as it is.
        if (!query.equals(ll_delete.editText.getText().toString())) {
            ll_delete.editText.setText(query);
        }
        // Moves the word to the front without duplicates: recent [b, a, c] with query a gives [a,
        // b, c], and an eleventh new word drops the oldest from the end, so at most MAX_RECENT
        // remain.
        List<String> recent = recentSearches();
        recent.remove(query);
        recent.add(0, query);
        while (recent.size() > MAX_RECENT) {
            recent.remove(recent.size() - 1);
        }
        SPManager.sPutString(SP_RECENT_SEARCH, JsonUtils.serialize(recent));
        showRecentSearches();
        AppsEventUtils.logCustomEvent("search_" + query);

        // New words start again at page 1 but keep the current sort and marketing filter.
        mQuery = query;
        mCurrentPage = 1;
        showResults(true);
        mPresenter.searchGoods(true, mCurrentPage, mPageSize, mQuery, mMarketingType, mSortType);
    }

    private void researchWithFilters() {
        // The popular toggle and the popup sort share mSortType, so turning one on turns the other
        // off: a value equal to SORT_POPULAR lights only the popular item, any other positive
        // value only the sort item, and 0 neither.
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
        // Re-queries from page 1, so fetchSearchTargetSuccess replaces the grid instead of
        // appending to it.
        mCurrentPage = 1;
        mPresenter.searchGoods(true, mCurrentPage, mPageSize, mQuery, mMarketingType, mSortType);
    }

    private List<String> recentSearches() {
        // Returns a new list that can be changed on each call; when nothing is saved yet, it
        // returns an empty list.
        String saved = SPManager.sGetString(SP_RECENT_SEARCH);
        return TextUtils.isEmpty(saved) ? new ArrayList<>() : new ArrayList<>(JsonUtils.deserializeList(saved, String[].class));
    }

    private void showRecentSearches() {
        // Rebuilds every chip from the stored list, so it must run after the list is saved for the
        // change to show.
        group_recent.removeAllViews();
        List<String> recent = recentSearches();
        for (String words : recent) {
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_recent_search, group_recent, false);
            chip.setText(words);
            // Tapping a chip searches its words again, which moves them to the front of the list.
            chip.setOnClickListener(v -> search(words));
            group_recent.addView(chip);
        }
        ll_recentBranch.setVisibility(recent.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Shows the results (with their filter bar) or the recent and trending searches. */
    private void showResults(boolean results) {
        // Also hides the no-data view; fetchSearchTargetSuccess shows it again when page 1 comes
        // back empty.
        ns_searchHistory.setVisibility(results ? View.GONE : View.VISIBLE);
        ll_search_filter.setVisibility(results ? View.VISIBLE : View.GONE);
        srf_search.setVisibility(results ? View.VISIBLE : View.GONE);
        rl_searchNoData.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_cancelSearch, R.id.iv_back, R.id.qmb_refresh, R.id.ll_search_sort, R.id.ll_search_popular, R.id.ll_search_free_shipping})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.tv_cancelSearch:
                // Clears the box and returns to the history state; mQuery and the filters keep
                // their values.
                ll_delete.editText.setText("");
                showResults(false);
                break;
            case R.id.qmb_refresh:
                // Re-runs the last query through search, so the word is recorded again; with
                // mQuery still empty, search shows the enter-words toast instead.
                search(mQuery);
                break;
            case R.id.ll_search_sort:
                mSortPopup.show(ll_search_filter);
                break;
            case R.id.ll_search_popular:
                // Toggles between popular and no sort, which also clears any sort chosen in the
                // popup.
                mSortType = mSortType == SORT_POPULAR ? 0 : SORT_POPULAR;
                researchWithFilters();
                break;
            case R.id.ll_search_free_shipping:
                // Toggles the free-shipping filter on and off.
                mMarketingType = mMarketingType == MARKETING_FREE_SHIPPING ? 0 : MARKETING_FREE_SHIPPING;
                researchWithFilters();
                break;
            default:
                break;
        }
    }

    @Override
    public void fetchSearchTargetSuccess(ClassifyListBean result) {
        // The hasMorePages flag of each response decides whether load-more stays on.
        isLoadMore = result.getHasMorePages();
        srf_search.setEnableLoadMore(isLoadMore);
        // Page 1 replaces the grid and shows the no-data view in place of the list when there are
        // no results; later pages are appended.
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            boolean none = !DataUtil.idNotNull(result.getResults());
            rl_searchNoData.setVisibility(none ? View.VISIBLE : View.GONE);
            srf_search.setVisibility(none ? View.GONE : View.VISIBLE);
        } else {
            mAdapter.addData(result.getResults());
        }
    }

    @Override
    public void fetchSearchTargetFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        // Each successful add posts EVENT_REFRESH_CART; the toast is skipped when msg is null.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
    }

    @Override
    public void refreshWishFavorite(int position) {
        // Updates the item's flag in place, redraws only that cell, then posts
        // REFRESH_WISHLIST_FAVORITE for other screens.
        mAdapter.getData().get(position).setUserIsCollection(true);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
        mAdapter.getData().get(position).setUserIsCollection(false);
        mAdapter.notifyItemChanged(position);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void fetchTrendingSearchSuccess(List<TrendingSearchBean.SearchItem> result) {
        // The trending section is hidden when the list is empty, and a failed load hides it the
        // same way.
        mHotAdapter.setNewInstance(new ArrayList<>(result));
        ll_hot_search.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void fetchTrendingSearchFail(String msg) {
        ll_hot_search.setVisibility(View.GONE);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void startLoading() {
        // The presenter's loading calls map onto the base fragment's progress dialog.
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
