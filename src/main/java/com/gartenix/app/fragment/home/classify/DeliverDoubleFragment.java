/*
 * Shows the goods of one marketing promotion in a two-column staggered grid, loaded page by page
 * through ActionDeliverDoublePresenter, whose results come back through the contract's callbacks.
 * initView reads the arguments and wires the refresh layout, the adapter's favourite and cart
 * callbacks, and the choice dialog; lazyFetchData then starts again from page 1. The page counter
 * moves forward before a load-more request and back on its failure, and the first page replaces
 * the list while later pages append. Adding to cart first fetches the goods' details, shows the
 * dialog when they arrive, and sends its add requests back through the presenter, with success
 * posted on EventBus.
 */
package com.gartenix.app.fragment.home.classify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gartenix.app.R;
import com.gartenix.app.adapter.DeliverDoubleAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.ActionFreeOneBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.contract.ActionDeliverDoubleContract;
import com.gartenix.app.presenter.ActionDeliverDoublePresenter;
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
 * The buy-and-get-free promotion: the goods of one marketing type (arg "marketingType", title arg
 * "name"), 20 a page, with favourites and add to cart / buy now.
 */
public class DeliverDoubleFragment extends BaseMvpQmuiFragment<ActionDeliverDoublePresenter> implements ActionDeliverDoubleContract.View {

    @BindView(R.id.srl_deliverDouble)
    SmartRefreshLayout srl_deliver;
    @BindView(R.id.rv_actionGetDoubleGoods)
    RecyclerView rv_goodItems;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.ll_deliver_double_bg)
    LinearLayout ll_deliver_double_bg;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_deliver_double_title)
    RelativeLayout rl_deliver_double_title;

    /**
     * Page size sent with every request; pages are counted from 1 in mCurrentPage.
     */
    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * Mirrors the last response's hasMorePages flag and gates the load-more listener.
     */
    private boolean isLoadMore = false;
    private String mMarketType = "";
    private DeliverDoubleAdapter mAdapter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_deliver_double;
    }

    @Override
    public void initView() {
        mPresenter = new ActionDeliverDoublePresenter();
        mPresenter.attachView(this);
        StatusBarUtils.setStatusBarView(getContext(), fl_inflate);
        // Missing arguments fall back to an empty Bundle, so the marketing type becomes "" and the
        // title falls back to the default string.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        mMarketType = arguments.getString("marketingType", "");
        String name = arguments.getString("name");
        tv_topTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.deliver_double_title) : name);

        srl_deliver.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_deliver.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        // Load more stays off until a response reports further pages.
        srl_deliver.setEnableLoadMore(false);
        srl_deliver.setOnRefreshListener(refreshLayout -> {
            // The header closes after 1000 ms on its own while the first page is requested again.
            srl_deliver.finishRefresh(1000);
            lazyFetchData();
        });
        srl_deliver.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                // The page is advanced before the request and fetchActionFreeOneFail steps it
                // back, so after a failure on page 3 the next pull asks for page 3 again.
                mCurrentPage++;
                mPresenter.fetchActionFreeOne(mMarketType, mCurrentPage, mPageSize, "");
            }
            // The footer is closed at once whether or not a request went out; the results arrive
            // later through fetchActionFreeOneSuccess.
            srl_deliver.finishLoadMore();
        });
        rv_goodItems.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rv_goodItems.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new DeliverDoubleAdapter(getContext(), new ArrayList<>(), mMarketType);
        mAdapter.setListener(new DeliverDoubleAdapter.OnFavoriteListener() {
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
                // The details request and the target uuid are set together, but the dialog only
                // opens in fetchGoodsInfoSuccess. mChooseGoodsUtil is assigned further down in
                // initView, which works because this callback runs only on a later tap.
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        rv_goodItems.setAdapter(mAdapter);

        // The two true flags are passed to the dialog as they stand; done only dismisses it.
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
        // Resets to page 1 so the success callback replaces the list rather than appending, and
        // shows the empty view's loading state until loadMatchViewStatus hides it.
        mCurrentPage = 1;
        emptyView.show(true);
        mPresenter.fetchActionFreeOne(mMarketType, mCurrentPage, mPageSize, "");
    }

    @OnClick({R.id.iv_back, R.id.iv_shipCart_fs})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_shipCart_fs:
                // Leaves this page first, then posts the event that sends the app on to the cart.
                popBackStack();
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;
            default:
                break;
        }
    }

    @Override
    public void loadMatchViewStatus(int loadStatus) {
        // 0 loaded, 1 failed.
        if (loadStatus == 0) {
            emptyView.hide();
        } else {
            // The retry button reruns lazyFetchData from page 1.
            emptyView.show(false, getString(R.string.home_load_failed), null, getString(R.string.state_retry), v -> lazyFetchData());
        }
    }

    @Override
    public void fetchActionFreeOneSuccess(ActionFreeOneBean result) {
        // The load-more switch follows each response, so the footer stops offering more after the
        // last page.
        isLoadMore = result.getResults().getHasMorePages();
        srl_deliver.setEnableLoadMore(isLoadMore);
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(result.getResults().getResults());
            // Only for page 1, when DataUtil.idNotNull is false for the list, the adapter gets a
            // no-goods view whose refresh button reloads page 1.
            if (!DataUtil.idNotNull(result.getResults().getResults())) {
                View empty = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nogoods, null);
                empty.findViewById(R.id.qrb_refreshAgain).setOnClickListener(v -> lazyFetchData());
                mAdapter.setEmptyView(empty);
            }
        } else {
            mAdapter.addData(result.getResults().getResults());
        }
    }

    @Override
    public void fetchActionFreeOneFail(String msg) {
        // Steps back the page that load more advanced; a failed page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ToastUtil.showToast(msg);
    }

    @Override
    public void fetchFail(String failReason) {
        ToastUtil.showToast(failReason);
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
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        // Fills the dialog with the fetched details and main photo before showing it.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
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
        // The presenter is told after the base class has finished its own teardown.
        super.onDestroy();
        mPresenter.onDestroyView();
    }
}
