/*
 * Shows the goods of one home category in a two-column staggered grid, 20 a page, fetched through
 * HomeClassifyPresenter and delivered back through the contract's callbacks. mCurrentPage moves
 * forward only after a load-more page succeeds: the request asks for mCurrentPage + 1 and sets
 * mLoadingMore, and fetchCategoryList commits the increment. When no further pages remain and the
 * list has items, a single "no more" footer is added. Adding to cart fetches the goods' details,
 * shows the choice dialog when they arrive, and posts a cart refresh event on success, while a
 * float-up button returns the list to its top.
 */
package com.gartenix.app.fragment.home.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.contract.HomeClassifyContract;
import com.gartenix.app.presenter.HomeClassifyPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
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
 * A home category page: the category's goods in a two-column grid, paged 20 at a time, with
 * favourites and add to cart / buy now.
 */
public class HomeClassifyFragment extends BaseMvpQmuiFragment<HomeClassifyPresenter> implements HomeClassifyContract.View {

    @BindView(R.id.srl_home)
    SmartRefreshLayout srl_home;
    @BindView(R.id.rv_classify)
    RecyclerView rv_classify;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.iv_floatUp)
    ImageView iv_floatUp;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    private boolean isLoadMore = false;
    /**
     * Set while a load-more request is out; fetchCategoryList uses it to commit the page
     * increment, and a refresh clears it.
     */
    private boolean mLoadingMore = false;
    /**
     * Category number taken from the "type" argument; "" when the argument is absent.
     */
    private String mNo = "";
    private GoodsStaggeredAdapter mAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    /**
     * Stores the number under "type", which initView reads back into mNo.
     */
    public static HomeClassifyFragment newInstance(String no) {
        Bundle bundle = new Bundle();
        bundle.putString("type", no);
        HomeClassifyFragment fragment = new HomeClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_home;
    }

    @Override
    public void initView() {
        mPresenter = new HomeClassifyPresenter();
        mPresenter.attachView(this);
        if (getArguments() != null) {
            mNo = getArguments().getString("type", "");
        }
        srl_home.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_home.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_home.setEnableLoadMore(false);
        srl_home.setOnRefreshListener(refreshLayout -> {
            mCurrentPage = 1;
            // Clearing the flag keeps a load-more reply that arrives after the reset from moving
            // the page past 1.
            mLoadingMore = false;
            srl_home.finishRefresh(1000);
            mPresenter.fetchGoodsInfo(mCurrentPage, mPageSize, mNo);
        });
        srl_home.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                mLoadingMore = true;
                // Asks for the next page without touching mCurrentPage: from page 2 it requests 3,
                // and mCurrentPage becomes 3 only in fetchCategoryList, so a failure leaves it at
                // 2.
                mPresenter.fetchGoodsInfo(mCurrentPage + 1, mPageSize, mNo);
            }
            srl_home.finishLoadMore();
        });

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_classify.setLayoutManager(manager);
        rv_classify.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_home_classify", new ArrayList<>());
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
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rv_classify.setAdapter(mAdapter);
        rv_classify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The float-up button shows once the list is scrolled away from its top.
                iv_floatUp.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
            }
        });

        // The two true flags are passed to the dialog as they stand; its add calls go to the
        // presenter and done only dismisses it.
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
        // Shows the loading state and requests mCurrentPage, which is 1 on the first load and
        // otherwise the page last reached.
        emptyView.show(true);
        mPresenter.fetchGoodsInfo(mCurrentPage, mPageSize, mNo);
    }

    @OnClick(R.id.iv_floatUp)
    public void onClickViewed(View view) {
        if (view.getId() == R.id.iv_floatUp) {
            // Jumps to the top and hides the button at once; onScrolled keeps its visibility in
            // step afterwards.
            rv_classify.scrollToPosition(0);
            iv_floatUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void fetchCategoryList(ClassifyListBean result) {
        emptyView.hide();
        if (mLoadingMore) {
            // Commits the increment of a successful load-more and clears the flag so the next
            // reply does not count twice.
            mCurrentPage++;
            mLoadingMore = false;
        }
        isLoadMore = result.getHasMorePages();
        srl_home.setEnableLoadMore(isLoadMore);
        // Page 1 replaces the list; later pages append.
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            // Only for page 1, when DataUtil.idNotNull is false for the list, the adapter gets a
            // no-goods view whose refresh button reruns lazyFetchData.
            if (!DataUtil.idNotNull(result.getResults())) {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nogoods, null);
                empty.findViewById(R.id.qrb_refreshAgain).setOnClickListener(v -> lazyFetchData());
                mAdapter.setEmptyView(empty);
            }
        } else {
            mAdapter.addData(result.getResults());
        }
        // Adds the "no more" footer once: only when no further pages remain, the adapter holds
        // data and no footer is present yet.
        if (!isLoadMore && DataUtil.idNotNull(mAdapter.getData()) && !mAdapter.hasFooterLayout()) {
            mAdapter.addFooterView(LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_no_more, null));
        }
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void fetchFail(String failReason) {
        // Hides the loading state; the list keeps whatever it showed before.
        emptyView.hide();
        ToastUtil.showToast(failReason);
    }

    @Override
    public void fetchNetWorkState(boolean unknownNet) {
        // Only a false argument shows the no-network state, whose retry reruns lazyFetchData.
        if (!unknownNet) {
            emptyView.show(false, getString(R.string.state_no_net), null, getString(R.string.state_retry), v -> lazyFetchData());
        }
    }

    @Override
    public void refreshWishFavorite(int position) {
        // The position comes from the presenter callback and must still index the same item in the
        // adapter data; the event lets other screens reload their favourites.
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
    public void addCartSuccess(String msg) {
        // The toast is skipped when no message comes back, but the cart refresh event is posted
        // either way.
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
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
