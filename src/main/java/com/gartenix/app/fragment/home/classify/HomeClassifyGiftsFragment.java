/*
 * Lists free gifts from a fixed server path, 20 a page, through HomeFreeGiftKindsPresenter, with a
 * cart badge read from shared preferences. Tapping a gift remembers it in mTappedGift and opens
 * the choice dialog for its uuid; the dialog's add requests go through the presenter. On
 * addCartSuccess the remembered gift is marked selected, the adapter is updated, a cart refresh
 * event goes out and the badge is read again. The page counter moves forward before a load-more
 * request, and page 1 replaces the list while later pages append.
 */
package com.gartenix.app.fragment.home.classify;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.adapter.NewFreeGiftAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.FreeGiftBean;
import com.gartenix.app.bean.HomeFreeGiftBean;
import com.gartenix.app.contract.HomeFreeGiftKindsContract;
import com.gartenix.app.presenter.HomeFreeGiftKindsPresenter;
import com.gartenix.app.ui.dialog.GoodsChoiceListener;
import com.gartenix.app.ui.dialog.FreeGiftChoiceDialogUtil;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.utils.StatusBarUtils;
import com.hb.basemodel.config.AppConfig;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The new-user free gifts: a gift's "get it" opens its colour and size choice, whose add-to-cart
 * puts the gift in the cart at no cost (buy now orders it at once). The chosen gift is marked.
 */
public class HomeClassifyGiftsFragment extends BaseMvpQmuiFragment<HomeFreeGiftKindsPresenter> implements HomeFreeGiftKindsContract.View {

    /** The gift list of the shop's server. */
    private static final String GIFTS_PATH = "/api/v1/marketing/gift/products";

    @BindView(R.id.srl_freeGift)
    SmartRefreshLayout srl_freeGift;
    @BindView(R.id.rlv_popular)
    NestedScrollView rlv_popular;
    @BindView(R.id.rv_free_gift_title)
    RelativeLayout rv_free_gift_title;
    @BindView(R.id.iv_free_gife_top_bg)
    QMUIRadiusImageView2 iv_free_gife_top_bg;
    @BindView(R.id.tv_choose_free_gift_title)
    TextView tv_choose_free_gift_title;
    @BindView(R.id.rlv_gifts)
    AutoLoadRecyclerView rlv_gifts;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.cl_cart_count)
    ConstraintLayout cl_cart_count;
    @BindView(R.id.tv_alBuyCount)
    TextView tv_alBuyCount;
    @BindView(R.id.rlv_gift_influencer)
    RecyclerView rlv_gift_influencer;
    @BindView(R.id.ll_giftRecommendContainer)
    LinearLayout ll_giftRecommendContainer;
    @BindView(R.id.ll_inflateStateBar)
    LinearLayout ll_inflateStateBar;
    @BindView(R.id.rv_gift_coupon)
    RecyclerView rv_gift_coupon;
    @BindView(R.id.ll_coupon)
    QMUIRoundLinearLayout ll_coupon;

    private final int mPageSize = 20;
    private int mCurrentPage = 1;
    private boolean isLoadMore = false;
    private NewFreeGiftAdapter mAdapter;
    private FreeGiftChoiceDialogUtil mChoiceUtil;
    /**
     * The gift last tapped; addCartSuccess compares each row with it by reference.
     */
    private HomeFreeGiftBean.GiftItem mTappedGift;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_gifts;
    }

    @Override
    public void initView() {
        mPresenter = new HomeFreeGiftKindsPresenter();
        mPresenter.attachView(this);
        StatusBarUtils.setStatusBarView(getContext(), ll_inflateStateBar);
        tv_topTitle.setText(R.string.free_gift_title);
        // Runs before any data loads, from the count stored under "SP_SAVE_CART_GOODS_NUM".
        showCartCount();

        srl_freeGift.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_freeGift.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_freeGift.setEnableLoadMore(false);
        srl_freeGift.setOnRefreshListener(refreshLayout -> {
            srl_freeGift.finishRefresh(1000);
            lazyFetchData();
        });
        srl_freeGift.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadMore) {
                mCurrentPage++;
                // The full address is the root host followed by GIFTS_PATH, with the page already
                // advanced.
                mPresenter.fetchFreeGift(mCurrentPage, mPageSize, AppConfig.getRootHost() + GIFTS_PATH);
            }
            srl_freeGift.finishLoadMore();
        });
        rlv_gifts.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turned off so the list scrolls together with the enclosing NestedScrollView rather than
        // on its own.
        rlv_gifts.setNestedScrollingEnabled(false);
        mAdapter = new NewFreeGiftAdapter(new ArrayList<>());
        mAdapter.setListener((item, position) -> {
            // Kept before the dialog opens so addCartSuccess can tell which gift went into the
            // cart.
            mTappedGift = item;
            mChoiceUtil.show(item.getUuid());
        });
        rlv_gifts.setAdapter(mAdapter);

        mChoiceUtil = new FreeGiftChoiceDialogUtil(getContext(), true, true, new GoodsChoiceListener(getContext()) {
            @Override
            protected void addGoods(int count, boolean increase, String skuUuid) {
                mPresenter.operationAddGoods(count, increase, skuUuid);
            }

            @Override
            protected void done() {
                // The gift picker closes itself.
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        mCurrentPage = 1;
        // Starts again at page 1 so the success callback replaces the list.
        mPresenter.fetchFreeGift(mCurrentPage, mPageSize, AppConfig.getRootHost() + GIFTS_PATH);
    }

    private void showCartCount() {
        int count = SPManager.sGetInt("SP_SAVE_CART_GOODS_NUM");
        // Counts above 99 show "99+", so 120 reads "99+", and a count of 0 or less hides the
        // badge.
        tv_alBuyCount.setText(count > 99 ? "99+" : String.valueOf(count));
        tv_alBuyCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_back)
    public void onClickViewed(View view) {
        if (view.getId() == R.id.iv_back) {
            popBackStack();
        }
    }

    @Override
    public void fetchFreeGiftSuccess(FreeGiftBean result) {
        // Load more follows hasMorePages, so it turns off after the last page.
        isLoadMore = result.getHasMorePages();
        srl_freeGift.setEnableLoadMore(isLoadMore);
        List<HomeFreeGiftBean.GiftItem> gifts = result.getResults();
        if (mCurrentPage == 1) {
            mAdapter.setNewInstance(gifts);
        } else {
            mAdapter.addData(gifts);
        }
    }

    @Override
    public void addCartSuccess(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        // The gift in the cart is the chosen one; the other rows offer to change to them.
        for (HomeFreeGiftBean.GiftItem gift : mAdapter.getData()) {
            // Being a reference comparison, only the instance tapped is marked; if the list was
            // replaced since the tap, no row matches.
            gift.setSelected(gift == mTappedGift);
        }
        mAdapter.select(true);
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
        // Reads the stored count again so the badge reflects the add.
        showCartCount();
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
        // The dialog helper is cleared before the presenter is detached.
        mChoiceUtil.clear();
        mPresenter.onDestroyView();
    }
}
