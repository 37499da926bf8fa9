/*
 * Shows a flash-sale screen with a horizontal category tag row, a paged goods list with
 * pull-to-refresh and load-more, a sale countdown, and dialogs for picking a SKU and then adding
 * it to the cart or buying it now. Requests go through FlashSalePresenter, and results come back
 * through the FlashSaleContract.View callbacks: categories, goods pages, goods details,
 * add-to-cart success and the cart count. Choosing a tag or pulling to refresh resets paging to
 * page 1 and fetches again with the current categoryNo. A buy-now choice is kept in buyNowBean and
 * mPaymentGoodsBeanList, then opened in the payment screen through isBuyNow, either at once or
 * when an "EVENT_IS_BUY_NOW" event arrives. onStop and onStart add up the time spent stopped, and
 * onDestroy subtracts it before saving a visible-time row to the exposure table.
 */
package com.gartenix.app.fragment.home.classify;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.FlashSaleTagAdapter;
import com.gartenix.app.adapter.FsChildAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartBuyDataBean;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.ExposureModule;
import com.gartenix.app.bean.ExposureTimeBean;
import com.gartenix.app.bean.FlashSaleCategoryBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.HomeFlashSaleBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.FlashSaleContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.greenDao.db.ExposureTimeBeanDao;
import com.gartenix.app.presenter.FlashSalePresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.GDBuyPopupDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.SimpleDividerItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.CountDownParseUtil;
import com.gartenix.app.utils.FsCountDownTimerUtil;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述: FlashSale 专区.
 **/
public class FlashSaleFragment extends BaseMvpQmuiFragment<FlashSalePresenter> implements FlashSaleContract.View {

    @BindView(R.id.tv_flashSaleHour)
    TextView tv_flashSaleHour;
    @BindView(R.id.tv_flashSaleMinute)
    TextView tv_flashSaleMinute;
    @BindView(R.id.tv_flashSaleSecond)
    TextView tv_flashSaleSecond;
    @BindView(R.id.srl_fsGoods)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rlv_fsGoods)
    RecyclerView rlv_fsGoods;
    @BindView(R.id.ll_flashSaleDownCount)
    LinearLayout ll_flashSaleDownCount;
    @BindView(R.id.tv_buyNum)
    TextView tv_buyNum;
    @BindView(R.id.v_hasCart)
    View v_hasCart;
    @BindView(R.id.tv_fsTomorrowStatus)
    TextView tv_fsTomorrowStatus;
    @BindView(R.id.tv_fsTomorrowTime)
    TextView tv_fsTomorrowTime;
    @BindView(R.id.ll_flashTomorrow)
    LinearLayout ll_flashTomorrow;
    @BindView(R.id.rlv_flash_tag)
    RecyclerView rlv_flash_tag;
    @BindView(R.id.ll_inflateTp)
    LinearLayout ll_inflateTp;
    @BindView(R.id.cl_comeMyCart)
    ConstraintLayout cl_comeMyCart;

    private FlashSaleTagAdapter mFlashSaleTagAdapter;//FlashSale_top_tag适配器
    /**
     * This list is passed by reference to FlashSaleTagAdapter, so clearing or adding to it and
     * then notifying the adapter redraws the tags; index 0 is the "all" entry built in
     * fetchCategoryData.
     */
    List<FlashSaleCategoryBean> categoryBeans = new ArrayList<>();
    private FsChildAdapter mAdapter;
    private List<HomeFlashSaleBean.FlashSaleBean> mData;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    private GDBuyPopupDialogUtil mBuySuccessUtil;
    private FsCountDownTimerUtil mCountDownUtil;

    /**
     * Passed to the adapter and to every fetchFlashSale call; nothing in this class changes it
     * from 0.
     */
    private int mKindsType = 0;
    /**
     * A value of 1 makes fetchFlashSaleSuccess replace the list, and any larger value makes it
     * append.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 20;
    /**
     * Copied from the server's hasMorePages and read by the load-more listener before it asks for
     * the next page.
     */
    private boolean isHasMore = false;
    /**
     * Keeps the countdown from starting again when page 1 reloads after a refresh or a tag change.
     */
    private boolean isAlreadyInit = false;//是否已经初始化
    /**
     * Starts as "all", the same number as the tag fetchCategoryData puts first.
     */
    private String categoryNo = "all";

    //Buy Now
    private boolean mIsBuyNow = false;//是否為Buy Now
    /**
     * startTime, pauseTime and the pause stamps measure visible time. For example, with an open at
     * 0 s, a stop at 10 s, a start at 15 s and a destroy at 30 s, pauseTime is 5000 and the stored
     * exposure is 30000 - 0 - 5000 = 25000 ms.
     */
    private long startTime = 0;
    private long entTime = 0;
    private long pauseTime = 0;
    private long startPauseTime = 0;
    private long endPauseTime = 0;

    /**
     * Taken from the first payment goods entry; when that list is empty it keeps its earlier
     * value.
     */
    private String mProductUuid = "";//商品uuid

    // Buy Now
    private CartGoodsBean buyNowBean = new CartGoodsBean();
    //SKU
    private List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();

    /**
     * Rows are written to it only in initExposureTime, which onDestroy calls.
     */
    private ExposureTimeBeanDao exposureTimeBeanDao;//曝光时间表

    /**
     * Registers for EventBus, which onDestroy undoes, and stamps startTime. It then creates the
     * presenter in initTopbar before initWidget sets up the listeners that call it.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        exposureTimeBeanDao = MyApp.mContext.getDaoSession().getExposureTimeBeanDao();
        startTime = System.currentTimeMillis();
        initTopbar();
        initWidget();
    }


    /**
     * 初始化顶部View
     */
    private void initTopbar() {
        QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());  //手动设置状态栏颜色
        StatusBarUtils.setStatusBarView(getContext(), ll_inflateTp);
        // The presenter is created and attached here; every fetch and cart call in this class goes
        // through it.
        mPresenter = new FlashSalePresenter();
        mPresenter.attachView(this);

    }

    /**
     * Sets up the refresh layout, both dialogs, the goods and tag lists, and the countdown
     * listener, then draws the cart badge.
     */
    private void initWidget() {
        mSwipeRefresh.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        mSwipeRefresh.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        mSwipeRefresh.setHeaderHeight(60);
        mSwipeRefresh.setFooterHeight(50);
        // 设置是否开启上拉加载功能
        mSwipeRefresh.setEnableLoadMore(false);
        // 设置下拉刷新监听器
        mSwipeRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        // 设置上拉加载监听器
        mSwipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Asks for the next page only when the last response said more pages exist. The page
            // number goes up first, for example from 1 to 2, so the response is appended rather
            // than replacing the list.
            if (isHasMore) {
                mCurrentPage++;
                mSwipeRefresh.finishRefresh(1000);
                mPresenter.fetchFlashSale(false, mKindsType, mCurrentPage, mPageSize, categoryNo);
            }
        });

        // Shown by addCartSuccess; fastBuyTarget gives it the goods image ahead of time.
        mBuySuccessUtil = new GDBuyPopupDialogUtil(getContext(), true, true);
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean sizeRemarkBeanList) {
                // With no details there is nothing to show, so the size chart screen is not
                // opened.
                if (sizeRemarkBeanList == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", sizeRemarkBeanList);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
            }

            @Override
            public void buy(int mount, boolean isAddOrMis, String SKUuUid, String productUuid, double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsList) {
                // The buy-now state is stored before the login check. If checkLogin opens
                // LoginActivity, the same SKU, count and goods list are still here when
                // "EVENT_IS_BUY_NOW" later reaches onEvent.
                mIsBuyNow = isBuyNow;
                if (mIsBuyNow) {
                    AppsEventUtils.logCustomEvent("flash_sale_buy_now");
                    buyNowBean.setCount(mount);
                    buyNowBean.setIncrease(isAddOrMis);
                    buyNowBean.setSkuUuid(SKUuUid);
                    mPaymentGoodsBeanList.clear();
                    mPaymentGoodsBeanList.addAll(paymentGoodsList);
                    // With an empty goods list, mProductUuid keeps the value from an earlier
                    // choice.
                    if(mPaymentGoodsBeanList.size() > 0){
                        mProductUuid = mPaymentGoodsBeanList.get(0).getProductUuid();
                    }
                }
                // If the user is logged out, checkLogin opens the login screen and returns false,
                // so nothing is bought or added and the dialog stays open.
                if (isBuyNow) {
                    if (checkLogin()) {
                        isBuyNow();
                        mChooseGoodsUtil.dismiss();
                    }
                } else {
                    if (checkLogin()) {
                        // The add is sent to the server through the presenter and is also recorded
                        // in MyApp; on success addCartSuccess shows the popup and reloads the cart
                        // count.
                        mPresenter.operationAddGoods(mount, isAddOrMis, SKUuUid);
                        MyApp.addCart(mount, isAddOrMis, SKUuUid, productUuid);
                        AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(mount), price);
                        mChooseGoodsUtil.dismiss();
                    }
                }
            }
        });
        mAdapter = new FsChildAdapter(getContext(), mKindsType, mData);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rlv_fsGoods.setLayoutManager(manager);
        rlv_fsGoods.setAdapter(mAdapter);
        Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.line_divider);
        rlv_fsGoods.addItemDecoration(new SimpleDividerItemDecoration(getContext(), divider, 1));
        // A quick-buy tap without a main photo does nothing. Otherwise it preloads the image into
        // the success popup, asks for goods details and points the choice dialog at this goods;
        // the dialog is shown in fetchGoodsInfoSuccess once the details arrive.
        mAdapter.setListener(new FsChildAdapter.IAddToCarListener() {
            @Override
            public void fastBuyTarget(HomeFlashSaleBean.FlashSaleBean bean) {
                if (!TextUtils.isEmpty(bean.getMainPhoto())) {
                    mBuySuccessUtil.lazzyImageUrl(bean.getMainPhoto());
                    mPresenter.fetchFSGoodsDetail(bean.getUuid());
                    mChooseGoodsUtil.choiceTargetGoods(bean.getUuid());
                }
            }
        });

        //设置mFlashSaleTagAdapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rlv_flash_tag.setLayoutManager(layoutManager);
        mFlashSaleTagAdapter = new FlashSaleTagAdapter(getContext(), categoryBeans);
        mFlashSaleTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the tag that is already selected does nothing. Otherwise every tag is
                // cleared, only the tapped one is selected, and categoryNo is updated before
                // refreshData so the new request uses it.
                if (!categoryBeans.get(position).getSelect()) {
                    categoryNo = categoryBeans.get(position).getNo();
                    for (int i = 0; i < categoryBeans.size(); i++) {
                        categoryBeans.get(i).setSelect(false);
                    }
                    categoryBeans.get(position).setSelect(true);
                    mFlashSaleTagAdapter.notifyDataSetChanged();
                    refreshData();
                }
            }
        });
        rlv_flash_tag.setAdapter(mFlashSaleTagAdapter);


        //设置计数器显示
        mCountDownUtil = FsCountDownTimerUtil.getmInstance();
        mCountDownUtil.setmRemainListener(new FsCountDownTimerUtil.ICountDownTimeListener() {
            @Override
            public void remainingTime(long remainingOrPoor) {
                // The views are checked for null before each tick writes to them. Any hour, minute
                // or second key missing from the parsed map shows as an empty text.
                if (tv_flashSaleHour != null && tv_flashSaleMinute != null && tv_flashSaleSecond != null) {
                    Map<String, String> mapEd = CountDownParseUtil.GetMinutes(remainingOrPoor);
                    tv_flashSaleHour.setText(mapEd.get(FsCountDownTimerUtil.TIMER_HOUR) != null ? mapEd.get(FsCountDownTimerUtil.TIMER_HOUR) : "");
                    tv_flashSaleMinute.setText(mapEd.get(FsCountDownTimerUtil.TIMER_MINUTER) != null ? mapEd.get(FsCountDownTimerUtil.TIMER_MINUTER) : "");
                    tv_flashSaleSecond.setText(mapEd.get(FsCountDownTimerUtil.TIMER_SECOND) != null ? mapEd.get(FsCountDownTimerUtil.TIMER_SECOND) : "");
                }
            }
        });
        changeCartNum();
    }

    /**
     * Going back to page 1 makes the response replace the list. Load-more stays off until
     * fetchFlashSaleSuccess turns it on again from hasMorePages.
     */
    private void refreshData() {
        mCurrentPage = 1;
        isHasMore = false;
        mSwipeRefresh.setEnableLoadMore(false);
        mSwipeRefresh.finishRefresh(1000);
        mPresenter.fetchFlashSale(false, mKindsType, mCurrentPage, mPageSize, categoryNo);
    }

    @Override
    protected void lazyFetchData() {
        mPresenter.fetchCategoryData();
        mPresenter.fetchFlashSale(true, mKindsType, mCurrentPage, mPageSize, categoryNo);
    }


    //将广播发送到fragment
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent messageEvent) {
        String msg = messageEvent.getmMsg();
        switch (msg) {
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

    @OnClick({R.id.iv_back, R.id.cl_comeMyCart, R.id.tv_buyNum})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.cl_comeMyCart:
                popBackStack();
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;
            case R.id.tv_buyNum:
                break;
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flash_sale;
    }

    /**
     * 改变提示信息
     */
    private void changeCartNum() {

        int goodsNum = SPManager.sGetInt("SP_SAVE_CART_GOODS_NUM");

        if (goodsNum > 0) {
            tv_buyNum.setVisibility(View.GONE);
            v_hasCart.setVisibility(View.GONE);
            String text;
            if (goodsNum > 99) {
                text = goodsNum + "+";
            } else {
                text = String.valueOf(goodsNum);
            }
            tv_buyNum.setText(String.valueOf(text));
        } else {
            tv_buyNum.setVisibility(View.GONE);
            v_hasCart.setVisibility(View.GONE);
        }

    }

    @Override
    public void fetchCategoryData(List<FlashSaleCategoryBean> data) {
        if (data != null) {
            if (data.size() > 0) {
                rlv_flash_tag.setVisibility(View.VISIBLE);
                categoryBeans.clear();
                categoryBeans.add(new FlashSaleCategoryBean("all", "", 0, getContext().getString(R.string.home_classify_all), true));
                categoryBeans.addAll(data);
                mFlashSaleTagAdapter.notifyDataSetChanged();
            } else {
                rlv_flash_tag.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void fetchBuyDataSuccess(CartBuyDataBean data) {
        SPManager.sPutInt("SP_SAVE_CART_GOODS_NUM", data.getSum());
        EventBus.getDefault().post(new RefreshDataEvent("EVNET_CHANGE_CURRENT_CART_NUM"));
        changeCartNum();
    }

    @Override
    public void fetchFlashSaleSuccess(HomeFlashSaleBean data) {
        if (data != null) {
            if (mCurrentPage == 1) {
                mSwipeRefresh.finishRefresh();
                if (mCountDownUtil != null && data.getRemainMillis() > 0) {
                    if (!isAlreadyInit) {
                        isAlreadyInit = true;
                        ll_flashSaleDownCount.setVisibility(View.VISIBLE);
                        mCountDownUtil.startTimer(data.getRemainMillis());
                    }
                } else {
                    ll_flashSaleDownCount.setVisibility(View.GONE);
                }
                if (DataUtil.idNotNull(data.getResults())) {
                    mAdapter.setNewInstance(data.getResults());
                    isHasMore = data.getHasMorePages();
                    mSwipeRefresh.setEnableLoadMore(isHasMore);
                    if (!isHasMore && !mAdapter.hasFooterLayout()) {
                        mAdapter.addFooterView(getFootView());
                    }
                } else {
                    mAdapter.setNewInstance(new ArrayList<>());
                    if (!mAdapter.hasEmptyView()) {
                        mAdapter.setEmptyView(getEmptyView());
                    }
                }

            } else {
                // A later page with no results changes neither the list nor isHasMore, so
                // load-more keeps its earlier state.
                mSwipeRefresh.finishLoadMore();
                if (DataUtil.idNotNull(data.getResults())) {
                    mAdapter.addData(data.getResults());
                    isHasMore = data.getHasMorePages();
                    mSwipeRefresh.setEnableLoadMore(isHasMore);
                    if (!isHasMore && !mAdapter.hasFooterLayout()) {
                        mAdapter.addFooterView(getFootView());
                    }
                }
            }
        }
    }

    /**
     * 空白View
     */
    private View getEmptyView() {
        // Inflated with no parent; the adapter places it when the first page is empty.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_flashsale, null);
    }

    /**
     * 没有更多商品
     */
    private View getFootView() {
        // Shown as the list footer once the server reports no more pages.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more, null);
        LinearLayout linearLayout = view.findViewById(R.id.ll_endNoData);
        linearLayout.setVisibility(View.VISIBLE);
        linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        return view;
    }

    /**
     * Builds a one-item order from buyNowBean and mProductUuid, serializes it to JSON under
     * "orderForm" and opens PaymentFragment with the chosen goods list. It then logs a checkout
     * with the order's SKUs. mIsBuyNow is put into the bundle before it is cleared at the end.
     */
    private void isBuyNow() {

        CartItemReqBean cart = new CartItemReqBean();

        List<CartItemReqBean.Items> list = new ArrayList<>();
        CartItemReqBean.Items item = new CartItemReqBean.Items();

        item.setQuantity(buyNowBean.getCount());
        item.setSkuUuid(buyNowBean.getSkuUuid());
        item.setProductUuid(mProductUuid);
        list.add(item);
        cart.setItems(list);
        cart.setPlatform("ANDROID");
        cart.setType("0");
        cart.setXplatform("ANDROID");
        String region = LocaleUtil.getInstance().getRegion();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", mIsBuyNow);
        bundle.putString("region", region);
        bundle.putString("phoneNum", "");
        bundle.putString("orderForm", JsonUtils.serialize(cart));
        PaymentGoodsListBean paymentGoodsListBean = new PaymentGoodsListBean();
        paymentGoodsListBean.setPaymentGoodsListBean(mPaymentGoodsBeanList);
        bundle.putSerializable("paymentGoodsList", paymentGoodsListBean);
        HolderActivity.startFragment(getContext(), PaymentFragment.class, bundle);


        ArrayList<String> list1 = new ArrayList<>();
        for (int i = 0; i < cart.getItems().size(); i++) {
            list1.add(cart.getItems().get(i).getSkuUuid());
        }
        AppsEventUtils.logCheckOutEvent(cart.getUuid(), list1, "", 0);
        mIsBuyNow = false;
    }

    /**
     * When logged out, opens LoginActivity with the buy-now flag and returns the login state read
     * again after that.
     */
    private boolean checkLogin() {
        UserUtil userUtil = UserUtil.getInstance();
        if (!userUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isBuyNow", mIsBuyNow);
            getContext().startActivity(intent);
        }
        return userUtil.isLogin();
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean data) {
        // Reply to fetchFSGoodsDetail from fastBuyTarget; the choice dialog is shown only once its
        // data has been filled in.
        mChooseGoodsUtil.syncData(data, data.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String message) {
        // After an add succeeds, the cart is fetched again. fetchBuyDataSuccess then stores the
        // new count and broadcasts it; the cart tab reloads its goods.
        mBuySuccessUtil.show();
        mPresenter.fetchCartData();
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchFail(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showErrorTip(String s) {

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
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            popBackStack();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (startPauseTime > 0) {
            endPauseTime = System.currentTimeMillis();
            pauseTime = pauseTime + endPauseTime - startPauseTime;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        startPauseTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        entTime = System.currentTimeMillis();
        long currentExposureTime = entTime - startTime - pauseTime;
        initExposureTime(startTime, entTime, currentExposureTime);
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_CONFIRM_EXPOSURE"));
        if (mCountDownUtil != null) {
            mCountDownUtil.clearTimer();
            mCountDownUtil = null;
        }
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    //初始化曝光时常表
    private void initExposureTime(long start, long end, long sum) {
        if (start != 0) {
            long isDif = end - start;
            if (isDif > 1000L) {
                exposureTimeBeanDao.insert(new ExposureTimeBean(null, start, end, sum,
                        ExposureModule.Companion.getFlashSale()));
            }
        }

    }

}
