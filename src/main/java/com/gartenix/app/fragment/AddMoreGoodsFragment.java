/*
 * Shows a two-column staggered grid of goods from one category, loaded page by page through
 * AddMoreGoodsPresenter and rendered by the presenter's callbacks into GoodsStaggeredAdapter. Pull
 * to refresh restarts at page 1, and pulling up asks for the next page while the last answer said
 * more exist. Each answer either replaces or extends the list, depending on the current page.
 * Tapping a goods' cart button fetches its detail and opens a SKU picker dialog whose add requests
 * go back to the presenter, and favourite and cart changes are posted on EventBus so other screens
 * reload.
 */
package com.gartenix.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.contract.AddMoreGoodsContract;
import com.gartenix.app.presenter.AddMoreGoodsPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.StatusBarUtils;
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
 * More goods to add to the cart, e.g. to reach free shipping: the goods of a category (arg
 * "categoryNo", the best sellers "P01" without it), 20 a page, with favourites and add to cart /
 * buy now.
 */
public class AddMoreGoodsFragment extends BaseMvpQmuiFragment<AddMoreGoodsPresenter> implements AddMoreGoodsContract.View {

    @BindView(R.id.v_inflater)
    LinearLayout v_inflater;
    @BindView(R.id.srl_addMore)
    SmartRefreshLayout srl_addMore;
    @BindView(R.id.rlv_goodsContainer)
    RecyclerView rlv_goodsContainer;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    private final int mPageSize = 20;
    /**
     * Page of the last request. It is set to 1 on every refresh and raised before each next-page
     * request, so fetchSuccess can tell a first page from a later one.
     */
    private int mCurrentPage = 1;
    /**
     * Copy of the last answer's hasMorePages; the load-more listener ignores pulls while it is
     * false.
     */
    private boolean isLoadMore = false;
    private String mCategoryNo = "";
    private GoodsStaggeredAdapter mAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_more_goods;
    }

    @Override
    public void initView() {
        mPresenter = new AddMoreGoodsPresenter();
        mPresenter.attachView(this);
        StatusBarUtils.setStatusBarView(getContext(), v_inflater);
        // getArguments may be null when the fragment is opened without a bundle; the empty bundle
        // then makes the next line fall back to the default category.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        // The default applies when the key is missing or maps to null.
        mCategoryNo = arguments.getString("categoryNo", "P01");
        tv_topTitle.setText(R.string.add_more_goods_title);

        srl_addMore.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_addMore.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        // Load-more stays off until fetchSuccess learns from the first page that more pages exist.
        srl_addMore.setEnableLoadMore(false);
        srl_addMore.setOnRefreshListener(refreshLayout -> {
            // Closes the header after 1000 ms whatever the request does, so the header does not
            // wait on the answer.
            srl_addMore.finishRefresh(1000);
            lazyFetchData();
        });
        srl_addMore.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                mCurrentPage++;
                mPresenter.fetchGoodsList(mCategoryNo, mCurrentPage, mPageSize);
            }
            // The footer is closed at once; the new page arrives later through fetchSuccess.
            srl_addMore.finishLoadMore();
        });
        rlv_goodsContainer.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rlv_goodsContainer.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_add_more_list", new ArrayList<>());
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
                // Two steps: the detail request ends in fetchGoodsInfoSuccess, which fills and
                // shows the picker, while choiceTargetGoods tells the picker which goods it is
                // for. mChooseGoodsUtil is assigned further down in initView, which has finished
                // before any tap can reach here.
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rlv_goodsContainer.setAdapter(mAdapter);

        // The picker's add requests go straight to the presenter; done only closes the dialog.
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
        // Resetting the page here makes the answer replace the list rather than extend it.
        mCurrentPage = 1;
        emptyView.show(true);
        mPresenter.fetchGoodsList(mCategoryNo, mCurrentPage, mPageSize);
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        if (view.getId() == R.id.iv_back) {
            popBackStack();
        }
    }

    @Override
    public void loadMatchViewStatus(int loadStatus) {
        // Hides the loading state shown by lazyFetchData, whatever status is passed.
        emptyView.hide();
    }

    @Override
    public void fetchSuccess(ClassifyListBean result) {
        // For example, a first page with hasMorePages true turns load-more on; a later page with
        // false turns it off, and further pulls are then ignored.
        isLoadMore = result.getHasMorePages();
        srl_addMore.setEnableLoadMore(isLoadMore);
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults());
            // An empty first page gets a placeholder whose retry button reloads page 1.
            if (!DataUtil.idNotNull(result.getResults())) {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nogoods, null);
                empty.findViewById(R.id.qrb_refreshAgain).setOnClickListener(v -> lazyFetchData());
                mAdapter.setEmptyView(empty);
            }
        } else {
            mAdapter.addData(result.getResults());
        }
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
    }

    @Override
    public void refreshWishFavorite(int position) {
        // position is the adapter index sent with the favourite request, so the item is looked up
        // again in the adapter's current data.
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
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        // Tells the cart screen to reload; this is posted even when the message is null.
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
        // Pairs with the attachView call in initView.
        mPresenter.onDestroyView();
    }
}
