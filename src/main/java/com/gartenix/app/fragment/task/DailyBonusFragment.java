/*
 * Shows a daily check-in screen: a header with the check-in calendar, reward totals and a check-in
 * button, above a two-column paged list of recommended goods. Once views are bound, initWidget
 * attaches the presenter and builds the header and list adapters, and lazyFetchData requests the
 * check-in record and the first page of goods. The presenter answers through the View callbacks
 * further down. Tapping add-to-cart on a goods card fetches its details and opens a choice dialog;
 * that dialog's buy callback either adds the goods to the cart or goes to payment, after a login
 * check. EventBus sends refresh notices to other screens and brings back the buy-now resume event
 * after login.
 */
package com.gartenix.app.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.DailyBonusAdapter;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.DailyBonusBean;
import com.gartenix.app.bean.DailyBonusSignInBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.MeBindCPBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.DailySignInContract;
import com.gartenix.app.fragment.earn.WalletFragment;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.presenter.DailySignInPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.DailyBonusUtil;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.MathUtil;
import com.gartenix.app.utils.StringUtils;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 签到页面
 */
public class DailyBonusFragment extends BaseMvpQmuiFragment<DailySignInPresenter> implements DailySignInContract.View {
    @BindView(R.id.srl_daily_bonus)
    SmartRefreshLayout srl_daily_bonus;
    @BindView(R.id.rv_daily_recommend)
    AutoLoadRecyclerView rv_daily_recommend;

    /**
     * Header views are found in getHeaderView rather than bound by id, because they live in the
     * inflated list header and not in the fragment layout.
     */
    RelativeLayout rl_daily_bonus;
    RecyclerView rv_daily_bonus;
    TextView tv_daily_bonus_gift;
    QMUIRoundButton daily_bonus_go_wallet;
    QMUIRoundButton qrb_check_in;
    private GoodsStaggeredAdapter mAdapter;
    private final List<ClassifyListBean.ClassifyItem> mCategory = new ArrayList<>();
    TextView tv_cash_rate;
    TextView tv_sign_in_cash;
    /**
     * Set from the last page's hasMorePages, and onLoadMore only requests the next page while it
     * is true.
     */
    private boolean isLoadMore;
    private DailyBonusAdapter mDailyBonusAdapter;
    /**
     * Starts true, and keeps its earlier value when no record entry falls on today's date.
     * initDataView uses it to decide whether the check-in button is clickable.
     */
    private boolean thatDaySignIn = true;
    private int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * Backing list shared with mDailyBonusAdapter; initDataView refills it in place so the adapter
     * sees the new entries.
     */
    private List<DailyBonusBean> mDailyBonusBean = new ArrayList<>();
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    /**
     * Buy-now fields are saved by the dialog's buy callback. This lets isBuyNow rebuild the order
     * after the login screen returns and EVENT_IS_BUY_NOW arrives.
     */
    private boolean mIsBuyNow = false;
    private CartGoodsBean buyNowBean = new CartGoodsBean();
    private List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();
    private String mProductUuid = "";
    private DailyBonusUtil dailyBonusUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_daily_bonus;
    }

    @Override
    public void initView() {
        initTopbar();
        initWidget();
        AppsEventUtils.logCustomEvent("daily_bonus_view");
    }

    @Override
    protected void lazyFetchData() {
        // Called again after a check-in, so mCurrentPage is reset and the list restarts from
        // page 1.
        mCurrentPage = 1;
        mPresenter.fetchDailySignLocus();
        mPresenter.fetchCLikeList(mCurrentPage, mPageSize);
    }

    private void initWidget() {
        // Registers onEvent for RefreshDataEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The presenter is created here, so every mPresenter call in the listeners below needs
        // initWidget to have run first.
        mPresenter = new DailySignInPresenter();
        mPresenter.attachView(this);

        initSmartRefreshLayout();
        dailyBonusUtil = new DailyBonusUtil(getContext(), true, true);
        // Two vertical columns with 10dp gaps between cards.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        rv_daily_recommend.setLayoutManager(layoutManager);
        rv_daily_recommend.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_daily_list", mCategory);
        // The header takes adapter position 0, which is why the favourite callbacks later subtract
        // one to reach a data index.
        View headerView = getHeaderView();
        mAdapter.setHeaderView(headerView);
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            //添加收藏
            @Override
            public void operationFavoriteAdd(String skuUuid, int skuPosition) {
                AppsEventUtils.logCollectionContentEvent(true, skuUuid);
                mPresenter.operationFavoriteAdd(skuUuid, skuPosition);
            }

            //取消收藏
            @Override
            public void operationFavoriteCancel(String skuUuid, int skuPosition) {
                AppsEventUtils.logCollectionContentEvent(false, skuUuid);
                mPresenter.operationFavoriteCancel(skuUuid, skuPosition);
            }

            //添加购物车
            @Override
            public void operationAddToCart(String detailsUuid) {
                // Both calls run: the presenter fetches the details, which fetchGoodsInfoSuccess
                // loads into the dialog before showing it, while the dialog is told which goods is
                // being chosen.
                mPresenter.fetchFSGoodsDetail(detailsUuid);
                mChooseGoodsUtil.choiceTargetGoods(detailsUuid);
            }
        });
        rv_daily_recommend.setAdapter(mAdapter);
        //购物车
        initAddToCartView();
    }

    @OnClick(value = {R.id.iv_back})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
    }

    /**
     * 初始化刷新控件
     */
    private void initSmartRefreshLayout() {
        srl_daily_bonus.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_daily_bonus.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_daily_bonus.setHeaderHeight(60);
        srl_daily_bonus.setFooterHeight(50);
        // Load-more stays off until fetchMightLikeData learns that the server has more pages.
        srl_daily_bonus.setEnableLoadMore(false);
        srl_daily_bonus.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads only the recommendation list from page 1, not the
                // check-in record. The header is closed after a one-second delay whether or not
                // the response has come back.
                mCurrentPage = 1;
                isLoadMore = false;
                srl_daily_bonus.finishRefresh(1000);
                mPresenter.fetchCLikeList(mCurrentPage, mPageSize);
            }
        });

        srl_daily_bonus.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer is closed after a second, and the page number only advances when
                // isLoadMore says more pages exist.
                srl_daily_bonus.finishLoadMore(1000);
                if (isLoadMore) {
                    mCurrentPage++;
                    mPresenter.fetchCLikeList(mCurrentPage, mPageSize);
                }
            }
        });
    }

    public View getHeaderView() {
        // Inflated with the list as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter adds it as a header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_daily_bouns_cover, rv_daily_recommend, false);
        rl_daily_bonus = view.findViewById(R.id.rl_daily_bonus);
        rv_daily_bonus = view.findViewById(R.id.rv_daily_bonus);
        daily_bonus_go_wallet = view.findViewById(R.id.daily_bonus_go_wallet);
        tv_sign_in_cash = view.findViewById(R.id.tv_sign_in_cash);
        tv_cash_rate = view.findViewById(R.id.tv_cash_rate);
        tv_daily_bonus_gift = view.findViewById(R.id.tv_daily_bonus_gift);
        qrb_check_in = view.findViewById(R.id.qrb_check_in);
        // The rate line appears only when a locale cash rate exists; a rate such as "7.2" shows as
        // one formatted cash unit equal to 7.2 formatted as a price. parseDouble throws on a
        // non-numeric string.
        if (!LocaleUtil.getInstance().getLocaleCashRate().isEmpty()) {
            double cashRate = Double.parseDouble(LocaleUtil.getInstance().getLocaleCashRate());
            tv_cash_rate.setText("(" + MathUtil.Companion.formatCash(1.0, getContext()) + " = " + MathUtil.Companion.formatPrice(cashRate) + ")");
        }

        daily_bonus_go_wallet.setOnClickListener((v) -> {
            HolderActivity.startFragment(getContext(), WalletFragment.class);
        });

        qrb_check_in.setOnClickListener(v -> {
            // The reply arrives in fetchDailySignInResultSuccess or fetchDailySignInResultFail.
            mPresenter.fetchDailySignIn();
        });

        // The adapter wraps mDailyBonusBean itself, so later in-place refills show without a new
        // adapter.
        mDailyBonusAdapter = new DailyBonusAdapter(mDailyBonusBean);
        rv_daily_bonus.setAdapter(mDailyBonusAdapter);
        return view;
    }

    private void initAddToCartView() {
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean goods) {
                // Without goods details there is nothing to show, so the size chart is not opened.
                if (goods == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", goods);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
            }

            @Override
            public void buy(int quantity, boolean isAdd, String skuUuid, String detailsUuid, double amount, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                // For buy-now, the quantity, direction, sku and payment list are copied into
                // fields before the login check, so they are still there if the user has to go
                // through LoginActivity first.
                mIsBuyNow = isBuyNow;
                //买立即购买数据 (防止数据丢失)
                if (mIsBuyNow && paymentGoodsBeanList != null) {
                    //商品数量
                    buyNowBean.setCount(quantity);
                    //是+还是-
                    buyNowBean.setIncrease(isAdd);
                    //当前选中的是哪个skuUuid
                    buyNowBean.setSkuUuid(skuUuid);
                    //支付列表数据
                    mPaymentGoodsBeanList.clear();
                    mPaymentGoodsBeanList.addAll(paymentGoodsBeanList);
                    //第一个商品的productUuid
                    if (mPaymentGoodsBeanList.size() > 0) {
                        // Only the first item's productUuid is kept; isBuyNow builds a one-item
                        // order from it.
                        mProductUuid = mPaymentGoodsBeanList.get(0).getProductUuid();
                    }
                }

                //如果是立即购买
                if (mIsBuyNow) {
                    // When logged out, checkIsBuyNowLogin opens login and the dialog stays open;
                    // the purchase then resumes through onEvent.
                    if (checkIsBuyNowLogin()) {
                        isBuyNow();
                        mChooseGoodsUtil.dismiss();
                    }
                } else {
                    // On the cart path the presenter adds the goods, MyApp records the addition,
                    // an analytics event carries the amount, and the dialog closes; addCartSuccess
                    // later posts EVENT_REFRESH_CART.
                    if (checkIsBuyNowLogin()) {
                        //添加商品到购物车
                        mPresenter.operationAddGoods(quantity, isAdd, skuUuid);
                        //添加到购物车(用于埋点统计)
                        MyApp.addCart(quantity, isAdd, skuUuid, detailsUuid);
                        //统计埋点-将商品添加到购物车的动作
                        AppsEventUtils.logAddToCartEvent(detailsUuid, String.valueOf(quantity), amount);
                        //关闭弹框
                        mChooseGoodsUtil.dismiss();
                    }
                }
            }
        });
    }

    /**
     * When logged out, opens LoginActivity with the current buy-now flag, then reads the login
     * state again and returns it. Starting the activity does not wait for the login, so a
     * logged-out user gets false here.
     */
    private boolean checkIsBuyNowLogin() {
        UserUtil userUtil = UserUtil.getInstance();
        if (!userUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isBuyNow", mIsBuyNow);
            getContext().startActivity(intent);
        }
        return userUtil.isLogin();
    }

    /**
     * Builds a one-item order from buyNowBean's count and sku plus mProductUuid, serializes it to
     * JSON as orderForm, and opens PaymentFragment with the saved payment goods list and the
     * current region. The checkout event lists the order's sku uuids. mIsBuyNow is cleared at the
     * end so that a later EVENT_IS_BUY_NOW does not reopen payment.
     */
    private void isBuyNow() {
        CartItemReqBean cartItemReqBean = new CartItemReqBean();
        List<CartItemReqBean.Items> items = new ArrayList<>();
        CartItemReqBean.Items item = new CartItemReqBean.Items();
        item.setQuantity(buyNowBean.getCount());
        item.setSkuUuid(buyNowBean.getSkuUuid());
        item.setProductUuid(mProductUuid);//productUuid
        items.add(item);
        cartItemReqBean.setItems(items);
        cartItemReqBean.setPlatform("ANDROID");
        cartItemReqBean.setType("0");
        cartItemReqBean.setXplatform("ANDROID");
        String locale = LocaleUtil.getInstance().getRegion();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", mIsBuyNow);
        bundle.putString("region", locale);
        bundle.putString("phoneNum", "");
        bundle.putString("orderForm", JsonUtils.serialize(cartItemReqBean));
        PaymentGoodsListBean paymentGoodsListBean = new PaymentGoodsListBean();
        paymentGoodsListBean.setPaymentGoodsListBean(mPaymentGoodsBeanList);
        bundle.putSerializable("paymentGoodsList", paymentGoodsListBean);
        HolderActivity.startFragment(getContext(), PaymentFragment.class, bundle);

        //日志埋点(当结算购物车时)
        ArrayList<String> skuUuidList = new ArrayList<>();
        for (int i = 0; i < cartItemReqBean.getItems().size(); i++) {
            skuUuidList.add(cartItemReqBean.getItems().get(i).getSkuUuid());
        }
        AppsEventUtils.logCheckOutEvent(cartItemReqBean.getUuid(), skuUuidList, "", 0);
        mIsBuyNow = false;
    }

    /**
     * Runs on the main thread. On EVENT_IS_BUY_NOW, a pending buy-now with a chosen sku goes
     * straight to payment, and the dialog is closed either way; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent mRefreshEvent) {
        switch (mRefreshEvent.getmMsg()) {
            case "EVENT_IS_BUY_NOW":
                if (mIsBuyNow) {
                    if (buyNowBean != null && !buyNowBean.getSkuUuid().isEmpty()) {
                        isBuyNow();
                    }
                }
                if (mChooseGoodsUtil != null) {
                    mChooseGoodsUtil.dismiss();
                }
                break;
        }
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void fetchFail(String errorMsg) {

    }

    @Override
    public void fetchCashSuccess(MeBindCPBean meBindCPBean) {

    }

    @Override
    public void fetchDailySignLocusResultSuccess(List<DailyBonusBean> mDailyBonusBean) {
        // A null record is ignored, leaving the header as it was.
        if (mDailyBonusBean == null) {
            return;
        }
        initDataView(mDailyBonusBean);
    }

    /**
     * Refills the shared record list and lays it out as one grid row with a column per day. It
     * then sets the cash earned in the unbroken signed run from day one, the days left until the
     * next coupon day, and the check-in button state for today. A null or empty list only sets the
     * cash line to zero.
     */
    private void initDataView(List<DailyBonusBean> mDailyBonusBean) {
        if (DataUtil.idNotNull(mDailyBonusBean)) {
            int i = 0;
            int sign_in_cash = 0;
            int sign_in_gift = 0;
            this.mDailyBonusBean.clear();
            this.mDailyBonusBean.addAll(mDailyBonusBean);
            rv_daily_bonus.setLayoutManager(new GridLayoutManager(getContext(), this.mDailyBonusBean.size()));
            rv_daily_bonus.setAdapter(mDailyBonusAdapter);
            //从第一天起连续signed==true的天数,累计cashAmt,也就是钱
            for (; i < this.mDailyBonusBean.size(); i++) {
                if (this.mDailyBonusBean.get(i).getSigned()){
                    // For example, signed flags true, true, false, true with cashAmt 1, 2, 3, 4
                    // give 3; the fourth day is not counted because the run stops at the first
                    // unsigned day.
                    sign_in_cash = sign_in_cash + this.mDailyBonusBean.get(i).getCashAmt();
                }else {
                    break;
                }
            }
            tv_sign_in_cash.setText(getResources().getString(R.string.daily_bonus_up_to) + " " + MathUtil.Companion.formatCash(sign_in_cash, getContext()));
            //统计到有优惠券的那天为止还有多少天未签到
            for (int j = 0; j < this.mDailyBonusBean.size(); j++) {
                if (!this.mDailyBonusBean.get(j).getSigned()) {
                    // Counts unsigned days up to and including the first unsigned coupon day and
                    // skips signed days. For example, signed, unsigned, unsigned-with-coupon gives
                    // 2; with no unsigned coupon day it counts every unsigned day.
                    sign_in_gift = sign_in_gift + 1;
                    if (this.mDailyBonusBean.get(j).getCoupon()) {
                        break;
                    }
                }
            }
            String dayGift = getResources().getString(R.string.daily_bonus_gift);
            tv_daily_bonus_gift.setText(String.format(dayGift, sign_in_gift));
            // Today and each entry are compared as month-day text from StringUtils.getMDFormat,
            // and the first match sets thatDaySignIn.
            String MDFormat = StringUtils.getMDFormat(System.currentTimeMillis());
            for (int k = 0; k < this.mDailyBonusBean.size(); k++) {
                String mdFormat = StringUtils.getMDFormat(this.mDailyBonusBean.get(k).getDate());
                if (mdFormat.equals(MDFormat)) {
                    thatDaySignIn = this.mDailyBonusBean.get(k).getSigned();
                    break;
                }
            }
            // Clickable only when today is unsigned; grey marks the check-in as done, the theme
            // color marks it as open.
            qrb_check_in.setClickable(!thatDaySignIn);
            if (thatDaySignIn) {
                qrb_check_in.setBackgroundColor(getResources().getColor(R.color.color_999));
            } else {
                qrb_check_in.setBackgroundColor(getResources().getColor(R.color.theme_color));
            }
        } else {
            tv_sign_in_cash.setText(getResources().getString(R.string.daily_bonus_up_to) + " " + MathUtil.Companion.formatPriceR(0));
        }
    }

    @Override
    public void fetchDailySignInResultSuccess(DailyBonusSignInBean mDailyBonusSignInBeans) {
        if (mDailyBonusSignInBeans == null) {
            return;
        }
        // Only a response with notify set is acted on: other screens are told user info changed,
        // lazyFetchData reloads the record and the first goods page, and the reward dialog shows
        // the result.
        if (mDailyBonusSignInBeans.getNotify()) {
            // 修改金额,签到,更新获赠金额
            EventBus.getDefault().post(new RefreshDataEvent("EVENT_MODIFY_USERINFO_SUCCESS"));
            lazyFetchData();
            dailyBonusUtil.show(mDailyBonusSignInBeans);
        }
    }

    @Override
    public void fetchDailySignInResultFail(String errorMsg) {
    }

    @Override
    public void fetchMightLikeData(ClassifyListBean categoryListBean) {
        // Page 1 replaces the list contents only when results are non-empty, and later pages
        // append. Either way hasMorePages sets isLoadMore and enables or disables the footer.
        if (categoryListBean != null) {
            if (mCurrentPage == 1) {
                srl_daily_bonus.finishRefresh();
                if (DataUtil.idNotNull(categoryListBean.getResults())) {
                    mAdapter.setNewInstance(categoryListBean.getResults());
                }
            } else {
                mAdapter.addData(categoryListBean.getResults());
                srl_daily_bonus.finishLoadMore();
            }
            isLoadMore = categoryListBean.getHasMorePages();
            srl_daily_bonus.setEnableLoadMore(isLoadMore);
        }
    }

    @Override
    public void refreshWishFavorite(int skuPosition) {
        // skuPosition is an adapter position that counts the header, so the data index is one
        // less, while notifyItemChanged takes the header-shifted position. Other screens are then
        // told to refresh their wish lists.
        if (skuPosition >= 0) {
            mAdapter.getData().get(skuPosition - 1).setUserIsCollection(true);
            mAdapter.notifyItemChanged(skuPosition);

            EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
        }
    }

    @Override
    public void refreshRemoveWishFavorite(int skuPosition) {
        // Same position handling as refreshWishFavorite, clearing the collected flag instead.
        if (skuPosition >= 0) {
            mAdapter.getData().get(skuPosition - 1).setUserIsCollection(false);
            mAdapter.notifyItemChanged(skuPosition);

            EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
        }
    }

    @Override
    public void addCartSuccess(String message) {
        if (message != null) {
            ToastUtil.showToast(message);
        }
        // 刷新购物车页面，刷新购物车页面角标数量
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean goodsDetailInfoBase) {
        // Loads the fetched details and main photo into the choice dialog, then shows it.
        mChooseGoodsUtil.syncData(goodsDetailInfoBase, goodsDetailInfoBase.getMainPhoto());
        mChooseGoodsUtil.show();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key pops this fragment and still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and detaches the presenter, clearing the field so no later
        // callback reaches it.
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
