/*
 * Builds a home-page tab that shows a two-column staggered goods list under a header holding an ad
 * banner, an announcement marquee and a nested list of activity blocks. Loading runs as a chain of
 * presenter callbacks: lazyFetchData asks for ads, and fetchAdvDataSuccess attaches the header
 * and, while isInitPopular is false, asks for the activity config. fetchHomeActionV6Success turns
 * that config into blocks and tabs, then requests the first tab's goods, which
 * fetchActionFreeOneSuccess puts into the list. mCurrentPage, isLoadMore and mMarketType are
 * shared by pull-to-refresh, load-more and tab clicks, so each of them must reset or advance the
 * page before asking for data. Add-to-cart and Buy Now go through a choice dialog, a login check
 * and the payment screen. EventBus carries cart, wishlist and Buy Now events between screens;
 * registration in initView is paired with unregistration in onDestroy.
 */
package com.gartenix.app.fragment.home.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.adapter.HomeAllActivityAdapter;
import com.gartenix.app.adapter.HomeBannerAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.base.BaseObjectBean;
import com.gartenix.app.bean.ActionFreeOneBean;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.CategoryBean;
import com.gartenix.app.bean.CategoryItem;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.HomeActionGiftBean;
import com.gartenix.app.bean.HomeActionPitsBean;
import com.gartenix.app.bean.HomeActionV6Bean;
import com.gartenix.app.bean.HomeAllActivityBean;
import com.gartenix.app.bean.HomeBannerBean;
import com.gartenix.app.bean.HomePopularActionBean;
import com.gartenix.app.bean.HomeTabBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.HomePClassifyContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.home.HomeController;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.fragment.search.SearchGoodsFragment;
import com.gartenix.app.presenter.HomePClassifyPresenter;
import com.gartenix.app.ui.PackageCheckUtil;
import com.gartenix.app.ui.dialog.CouponUseStyleDialog;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.AutoLoadRecyclerView;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.MarqueeView;
import com.gartenix.app.ui.widget.MomentIndex;
import com.gartenix.app.ui.widget.ScrollingTextView;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.HomeTitlesUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.gartenix.app.utils.WhatsAppUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.image.ImageLoader;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.uicomponent.roundimageview.GifFilletImageView;
import com.hb.basemodel.uicomponent.roundimageview.GifRoundedImageView;
import com.hb.basemodel.utils.DataUtil;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.LoggerUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分类(Popular)
 */
public class HomePopularClassifyFragment extends BaseMvpQmuiFragment<HomePClassifyPresenter> implements HomePClassifyContract.View {

    /**
     * Static fallback image inside the header, shown instead of the carousel when the ad list
     * comes back empty; looked up in getTopView, so it is null until the header is inflated.
     */
    private QMUIRadiusImageView2 iv_home_banner;
    /**
     * Ad carousel inside the header; onStart and onStop start and stop its auto-play, and
     * onDestroy releases it.
     */
    private Banner bn_active;
    ScrollingTextView tv_home_top_message;
    RelativeLayout rl_activity_all_view;
    RecyclerView rv_activity_all_view;
    MarqueeView marqueeView;
    @BindView(R.id.ll_inflateStateBar)
    LinearLayout ll_inflateBar;
    @BindView(R.id.iv_message_service)
    GifRoundedImageView iv_message_service;
    @BindView(R.id.iv_floatUp)
    ImageView iv_floatUp;
    @BindView(R.id.rv_classify)
    AutoLoadRecyclerView rv_classify;
    @BindView(R.id.ll_home_top)
    LinearLayout ll_home_top;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.srf_classify)
    SmartRefreshLayout srl_home;
    @BindView(R.id.home_top_wish_iv)
    ImageView home_top_wish_iv;
    @BindView(R.id.home_top_cart_iv)
    ImageView home_top_cart_iv;
    @BindView(R.id.ll_message_service)
    LinearLayout ll_message_service;
    @BindView(R.id.tv_tabCartCount)
    TextView tv_tabCartCount;
    /**
     * Header container; the scroll listener checks it for null so the top-bar colouring only runs
     * once getTopView has inflated the header.
     */
    private LinearLayout ll_bannerContainer;

    private List<ClassifyListBean.ClassifyItem> mCategory = new ArrayList<>();
    /**
     * Goods adapter; its header is mTopView, which shifts adapter positions by one relative to
     * data indices (see refreshWishFavorite).
     */
    private GoodsStaggeredAdapter mAdapter;
    /**
     * mNoDateView holds the most recent "no more" footer made by getNoEndView.
     */
    private View mTopView, mNoDateView;
    private StaggeredGridLayoutManager mGoodsManager;

    /**
     * Page size for every goods request; mCurrentPage is 1-based and goes back to 1 on refresh,
     * tab click and config reload, which makes the next response replace the list instead of
     * appending.
     */
    private int mPageSize = 20;
    private int mCurrentPage = 1;
    /**
     * Minimum row count at which a delayed moveTopLayout(false) smooth-scrolls back to the top.
     */
    private int mLimitRow = 2;
    /**
     * Copy of hasMorePages from the last goods response; onLoadMore only requests another page
     * while it is true.
     */
    private boolean isLoadMore = false;
    private boolean isFloatUp = false;
    /**
     * True while the floating message button is slid in; a tap while it is slid out only brings it
     * back and does not open WhatsApp.
     */
    private boolean isVisibleMessageBtn = true;
    private boolean messageGone = false;
    private boolean isInitLastOrder = false;  // 是否初始化过最近订单信息
    private boolean isInitPopular = false;  // 是否初始化过Popular信息
    /**
     * Set in fetchHomeActionV6Success once a non-null config arrives; after that, swtichRefresh
     * and loginOrLoginOutRefresh no longer request the config themselves.
     */
    private boolean isInitActivity = false;  // 是否初始化过顶部活动信息
    /**
     * Taken from the dialog's buy callback, sent to LoginActivity and cleared by isBuyNow once the
     * payment screen has opened.
     */
    private boolean mIsBuyNow = false; //Judge Buy Now
    /**
     * Blocks for the header's activity list, cleared and rebuilt from each config response.
     */
    private List<HomeAllActivityBean> allActivityBeans = new ArrayList<>();
    /**
     * Tabs from the config's "tabs" entry; onTabClick's position indexes this list, and it is only
     * replaced when a response contains that key.
     */
    private List<HomeTabBean> tabBeans = new ArrayList<>();
    private HomeAllActivityAdapter mHomeAllActivityAdapter;
    /**
     * Marketing type of the selected tab as a string; load-more reuses it to fetch the next page
     * of the same tab.
     */
    private String mMarketType = "";
    private String categoryName = "";
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    /**
     * Keeps the count and SKU of a pending Buy Now across a trip to the login screen, so the
     * EVENT_IS_BUY_NOW handler can finish the purchase afterwards.
     */
    private CartGoodsBean buyNowBean = new CartGoodsBean(); // 商品详情购买实体
    private List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();
    /**
     * Product id taken from the first payment goods entry of the last Buy Now; isBuyNow puts it
     * into the order item.
     */
    private String mProductUuid = ""; // 产品Uuid
    private CouponUseStyleDialog mCouponUseStyleDialog;
    /**
     * Running total of vertical scroll in pixels from onScrolled; it drives the top-bar colour and
     * the tap-to-top threshold and is reset to 0 on pull-to-refresh.
     */
    private int scrollY = 0;

    /**
     * Only the type string is put into the arguments under the key "type"; the listener parameter
     * is not kept by this method.
     */
    public static HomePopularClassifyFragment newInstance(String type, HomeController.HostMasterListener mListener) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        HomePopularClassifyFragment fragment = new HomePopularClassifyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 无网络界面
     */
    private View getNoNetView() {
        // Empties the goods list before the no-network view is built, so no stale goods stay on
        // screen with it; the retry button shows a progress dialog and restarts the loading chain.
        mAdapter.setNewInstance(new ArrayList<>());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_net, null);
        QMUIRoundButton qrb_refreshNet = inflate.findViewById(R.id.qrb_refreshNet);
        qrb_refreshNet.setChangeAlphaWhenPress(true);
        qrb_refreshNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startProgressDialog(getActivity());
                lazyFetchData();
            }
        });
        return inflate;
    }

    private View getNoEndView() {
        // Inflates a new footer on every call; callers check hasFooterLayout first so at most one
        // "no more" footer is attached.
        mNoDateView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_footer_no_more, null);
        return mNoDateView;
    }

    /**
     * 空数据界面
     */
    private View getEmptyView() {
        // The retry button shows loading through startLoading and restarts the chain from
        // lazyFetchData, the same path as the first load.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_nogoods, null);
        QMUIRoundButton qrb_refreshAgain = inflate.findViewById(R.id.qrb_refreshAgain);
        qrb_refreshAgain.setChangeAlphaWhenPress(true);
        qrb_refreshAgain.setOnClickListener(v -> {
            startLoading();
            lazyFetchData();
        });
        return inflate;
    }

    @OnClick({R.id.home_top_cart_iv, R.id.iv_floatUp, R.id.ll_homeSearch, R.id.home_top_wish_iv, R.id.ll_message_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_top_cart_iv:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;
            case R.id.home_top_wish_iv:
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_WISH"));
                break;
            case R.id.ll_message_service:
                // 统计
                AppsEventUtils.logCustomEvent("home_whatsapp");
                // When the button is slid out the first tap brings it back, and only a later tap
                // opens WhatsApp.
                if (isVisibleMessageBtn) {
                    checkWhatsInstall();
                } else {
                    //展示Message
                    hideOrShowMessage(true);
                }
                break;
            case R.id.iv_floatUp:
                moveTopLayout(true);
                break;
            case R.id.ll_homeSearch:
                HolderActivity.startFragment(getActivity(), SearchGoodsFragment.class);
                //统计
                AppsEventUtils.logCustomEvent("search");
                break;
        }
    }

    /**
     * whats拉起
     */
    private void checkWhatsInstall() {
        // Checks that WhatsApp is installed and then uses the contact number saved in SPManager;
        // if the app is missing a toast is shown, and if no number is saved nothing happens.
        String noInstallWhatsHint = getActivity().getResources().getString(R.string.goods_detail_no_install_whats_hint);
        boolean isInstallWhats = PackageCheckUtil.isAppInstalled(getActivity(), "com.whatsapp");
        String whatsNumber = SPManager.sGetString("SP_CONTACT_WHATS_NUMBER");
        if (!isInstallWhats) {
            //您没有安装Whatsapp应用
            ToastUtil.showToast(noInstallWhatsHint);
        } else {
            if (!TextUtils.isEmpty(whatsNumber)) {
                //拉起Whatsapp
                WhatsAppUtil.chatInWhatsApp(getActivity(), whatsNumber);
            }
        }
    }

    /**
     * 兼顾多列时GridLayoutManager和StaggerLayoutManager对应的firstItemPosition获取
     *
     * @return 位于第几行.
     */
    private int getRowPosition() {
        // Turns the first visible adapter position of the first span into a row by dividing by the
        // span count (2), e.g. position 7 gives row 3. RecyclerView.NO_POSITION (-1) also ends as
        // row 0, because -1 / 2 is 0 in Java integer division.
        int firstItemPosition = 0;
        int spanCount = mGoodsManager.getSpanCount();
        if (mGoodsManager instanceof StaggeredGridLayoutManager) {
            int[] findFirstVisibleItemPositions = mGoodsManager.findFirstVisibleItemPositions(null);
            if (findFirstVisibleItemPositions.length > 0 && findFirstVisibleItemPositions[0] != 0) {
                firstItemPosition = findFirstVisibleItemPositions[0] / spanCount;
            }
        }
        return firstItemPosition;
    }

    /**
     * 改变FloatLayout
     *
     * @param isMoveTop 用于区分滑动时显示隐藏，点击后置顶.
     */
    public void moveTopLayout(boolean isMoveTop) {
        // Ends any running load-more animation first so the footer does not stay expanded while
        // the list jumps.
        if (srl_home != null) {
            srl_home.finishLoadMore();
        }
        if (rv_classify == null) return;
        if (!isMoveTop) {
            // false is the scroll-triggered variant: after 500 ms it jumps straight to the top
            // from row 15 or more (avoiding a long animated scroll) and smooth-scrolls from
            // mLimitRow (2) rows up; below that it stays put.
            rv_classify.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view can be gone by the time the delayed task runs, so it is checked
                    // again here.
                    if (rv_classify == null) return;
                    int rowPosition = getRowPosition();
                    if (rowPosition >= 15) {
                        rv_classify.scrollToPosition(0);
                    } else if (rowPosition >= mLimitRow) {
                        rv_classify.smoothScrollToPosition(0);
                    }
                }
            }, 500);
        } else {
            // The tap on the float-up button jumps instantly from row 15 or more; otherwise it
            // smooth-scrolls only when scrollY exceeds 20 px, so a tap at the very top does
            // nothing.
            int rowPosition = getRowPosition();
            if (rowPosition >= 15) {
                rv_classify.scrollToPosition(0);
            } else {
                if (scrollY > 20) {
                    rv_classify.smoothScrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void initView() {
        // The presenter must exist before initWidget, because the adapter and dialog listeners set
        // up there call mPresenter.
        mPresenter = new HomePClassifyPresenter();
        mPresenter.attachView(this);
        //注册订阅者
        EventBus.getDefault().register(this);
        initWidget();
        // 设置向下兼容"透明状态栏"
        initTopBar();
    }

    private void initTopBar() {
        // 默认不设置高度，将会获取状态栏高度
        StatusBarUtils.setStatusBarView(getActivity(), ll_inflateBar);
    }

    public void refreshTabCartCount() {
        // Reads the cart count saved in SPManager: 0 or less hides the badge, 1 to 99 shows the
        // number, and 100 or more shows "99+".
        int lastCartGoods = SPManager.sGetInt("SP_SAVE_CART_GOODS_NUM");
        if (tv_tabCartCount != null) {
            if (lastCartGoods <= 0) {
                tv_tabCartCount.setVisibility(View.GONE);
            } else {
                tv_tabCartCount.setVisibility(View.VISIBLE);
                if (lastCartGoods <= 99) {
                    tv_tabCartCount.setText(String.valueOf(lastCartGoods));
                } else {
                    tv_tabCartCount.setText("99+");
                }
            }
        }
    }

    private void initWidget() {
        // Order matters: the adapter is built before initSmartRefreshLayout, whose refresh handler
        // uses it, and getTopView runs last so the header exists before fetchAdvDataSuccess
        // attaches it.
        ImageLoader.getInstance().displayAccessImage(iv_message_service, R.mipmap.ic_home_message_service, R.mipmap.allwees_ic_default_goods);

        // Two columns; getRowPosition divides by this span count to turn positions into rows.
        mGoodsManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_classify.setLayoutManager(mGoodsManager);
        // 设置Item之间间隙
        rv_classify.addItemDecoration(new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getActivity(), 10), true));
        mAdapter = new GoodsStaggeredAdapter("item_home_list", mCategory);
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {
            @Override
            public void operationFavoriteAdd(String uuid, int pos) {
                mPresenter.operationFavoriteAdd(uuid, pos);
            }

            @Override
            public void operationFavoriteCancel(String uuid, int pos) {
                mPresenter.operationFavoriteCancel(uuid, pos);
            }

            @Override
            public void operationAddToCart(String uuid) {
                // Asks for the goods detail, which comes back in fetchGoodsInfoSuccess and opens
                // the dialog, and preselects the same product in the dialog; mChooseGoodsUtil is
                // created in initAddToCartView during setup, before any item can be tapped.
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        mCouponUseStyleDialog = new CouponUseStyleDialog(getActivity(), true, true);
        rv_classify.setAdapter(mAdapter);
        //初始化上拉刷新控件
        initSmartRefreshLayout();
        //初始化监听事件
        initOnClickListener();
        //加入购物车
        initAddToCartView();
        //初始化顶部
        getTopView();
    }

    private void initAddToCartView() {
        // The dialog reports two actions: opening the size chart with the goods detail, and buy.
        // Buy Now goes to payment, and a plain add goes to the cart through the presenter plus a
        // local MyApp record and an analytics event; in both cases the dialog closes only if the
        // user is logged in.
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getActivity(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean mGoodsInfoBase) {
                if (mGoodsInfoBase == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", mGoodsInfoBase);
                HolderActivity.startFragment(getActivity(), GoodsSizeChartFragment.class, bundle);
            }

            @Override
            public void buy(int count, boolean isIncrease, String skuUuid, String productUuid, double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                //Judge whether it is Buy Now
                mIsBuyNow = isBuyNow;
                // The Buy Now data is copied only when the dialog supplies a payment list;
                // otherwise buyNowBean and mPaymentGoodsBeanList keep the values of the previous
                // purchase.
                if (mIsBuyNow && paymentGoodsBeanList != null) {
                    buyNowBean.setCount(count);
                    buyNowBean.setIncrease(isIncrease);
                    buyNowBean.setSkuUuid(skuUuid);
                    // Get PaymentGoodsBean to pass to PaymentFragment
                    mPaymentGoodsBeanList.clear();
                    mPaymentGoodsBeanList.addAll(paymentGoodsBeanList);
                    // Only the first entry's product id is kept, matching the single-item order
                    // that isBuyNow builds.
                    if (mPaymentGoodsBeanList.size() > 0) {
                        mProductUuid = mPaymentGoodsBeanList.get(0).getProductUuid();
                    }
                }
                // Judge whether it is Buy Now to use different interface
                if (mIsBuyNow) {
                    // If the user is not logged in, checkIsBuyNowLogin has already opened the
                    // login screen and the dialog stays open; the EVENT_IS_BUY_NOW event can
                    // finish the purchase later.
                    if (checkIsBuyNowLogin()) {
                        isBuyNow();
                        mChooseGoodsUtil.dismiss();
                    }
                } else {
                    if (checkIsBuyNowLogin()) {
                        // 加入购物车并统计
                        mPresenter.operationAddGoods(count, isIncrease, skuUuid);
                        MyApp.addCart(count, isIncrease, skuUuid, productUuid);
                        AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(count), price);
                        mChooseGoodsUtil.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Judge whether to buy
     */
    private boolean checkIsBuyNowLogin() {
        // When logged out it opens LoginActivity and passes the Buy Now flag along, then returns
        // the login state read again from UserUtil.
        UserUtil userUtil = UserUtil.getInstance();
        if (!userUtil.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isBuyNow", mIsBuyNow);
            getActivity().startActivity(intent);
        }
        return userUtil.isLogin();
    }

    /**
     * Buy Now
     */
    private void isBuyNow() {
        // Goods item collect and jump to Payment
        CartItemReqBean cartItemsBean = new CartItemReqBean();
        List<CartItemReqBean.Items> items = new ArrayList<>();
        CartItemReqBean.Items item = new CartItemReqBean.Items();
        item.setQuantity(buyNowBean.getCount());
        item.setSkuUuid(buyNowBean.getSkuUuid());
        item.setProductUuid(mProductUuid);
        items.add(item);
        cartItemsBean.setItems(items);
        cartItemsBean.setPlatform("ANDROID");
        cartItemsBean.setType("0");  //Normal goods
        cartItemsBean.setXplatform("ANDROID");
        String region = LocaleUtil.getInstance().getRegion();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", mIsBuyNow);
        bundle.putString("region", region);
        bundle.putString("phoneNum", "");
        bundle.putString("orderForm", JsonUtils.serialize(cartItemsBean));
        PaymentGoodsListBean mPaymentGoodsListBean = new PaymentGoodsListBean();
        mPaymentGoodsListBean.setPaymentGoodsListBean(mPaymentGoodsBeanList);
        bundle.putSerializable("paymentGoodsList", mPaymentGoodsListBean);
        HolderActivity.startFragment(getActivity(), PaymentFragment.class, bundle);

        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < cartItemsBean.getItems().size(); i++) {
            arrayList.add(cartItemsBean.getItems().get(i).getSkuUuid());
        }
        // 统计结算
        AppsEventUtils.logCheckOutEvent(cartItemsBean.getUuid(), arrayList, "", 0.0);
        //Reset the sign of Buy Now
        mIsBuyNow = false;
    }


    //订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent eventMessage) {
        switch (eventMessage.getmMsg()) {
            /**
             * Add cart successfully, click Buy Now at once
             */
            case "EVENT_IS_BUY_NOW":
                // Resumes a Buy Now only while the flag is still set and a SKU was recorded; the
                // dialog is dismissed either way.
                if (mIsBuyNow && buyNowBean != null && !buyNowBean.getSkuUuid().isEmpty()) {
                    isBuyNow();
                }
                if (mChooseGoodsUtil != null) {
                    mChooseGoodsUtil.dismiss();
                }
                break;
        }
    }

    private void initOnClickListener() {
        // Each scroll adds dy to scrollY. Past 100 dp (300 px at 3x density) the top bar turns
        // white with theme-tinted icons, and below that it is transparent with white icons. Any
        // vertical movement slides the message button out, and the float-up button shows from row
        // 2 on.
        rv_classify.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (ll_bannerContainer != null) {
                    scrollY += dy;
                    if (scrollY > QMUIDisplayHelper.dp2px(getActivity(), 100)) {
                        ll_home_top.setBackgroundColor(getResources().getColor(R.color.white));
                        home_top_wish_iv.setColorFilter(getResources().getColor(R.color.theme_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        home_top_cart_iv.setColorFilter(getResources().getColor(R.color.theme_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    } else {
                        ll_home_top.setBackgroundColor(getResources().getColor(R.color.translate));
                        home_top_wish_iv.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                        home_top_cart_iv.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
                    }
                }

                if (isVisibleMessageBtn && dy != 0) {
                    hideOrShowMessage(false);
                }

                if (getRowPosition() >= 2) {
                    isFloatUp = true;
                } else {
                    isFloatUp = false;
                }
                visibleFloatUp();
            }
        });
    }

    /**
     * Move FLoat Layout
     */
    private void visibleFloatUp() {
        // The early return avoids setting the same visibility again on every scroll event while
        // the button is already shown.
        if (isFloatUp) {
            if (iv_floatUp.getVisibility() == View.VISIBLE) {
                return;
            }
            iv_floatUp.setVisibility(View.VISIBLE);
        } else {
            iv_floatUp.setVisibility(View.GONE);
        }
    }

    /**
     * hide Or Show
     */
    private void hideOrShowMessage(boolean isVisible) {
        // Slides the button 20 dp right to hide it or back to show it over 300 ms. fillAfter keeps
        // the final offset, and a view animation does not move the view's hit area, so the button
        // stays tappable where it is laid out.
        isVisibleMessageBtn = isVisible;
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        TranslateAnimation translateAnimation;
        if (isVisible) {
            translateAnimation = new TranslateAnimation(QMUIDisplayHelper.dp2px(getActivity(), 20), 0, 0, 0);
        } else {
            translateAnimation = new TranslateAnimation(0, QMUIDisplayHelper.dp2px(getActivity(), 20), 0, 0);
        }
        translateAnimation.setDuration(300);
        animationSet.addAnimation(translateAnimation);
        ll_message_service.startAnimation(animationSet);
    }

    /**
     * 初始化顶部View
     */
    private void getTopView() {
        // Inflated only once; the list is given as parent for layout params but attachToRoot is
        // false, because fetchAdvDataSuccess adds the view as an adapter header.
        if (mTopView == null && getActivity() != null) {
            mTopView = LayoutInflater.from(getActivity()).inflate(R.layout.item_popular_top_layout, rv_classify, false);
            ll_bannerContainer = mTopView.findViewById(R.id.ll_bannerContainer);
            iv_home_banner = mTopView.findViewById(R.id.iv_home_banner);
            bn_active = mTopView.findViewById(R.id.bn_active);
            GifFilletImageView iv_message = mTopView.findViewById(R.id.iv_message);
            Glide.with(mTopView).load(R.mipmap.ic_message_notice).into(iv_message);
            rl_activity_all_view = mTopView.findViewById(R.id.rl_activity_all_view);
            rv_activity_all_view = mTopView.findViewById(R.id.rv_activity_all_view);
            LinearLayoutManager liManager = new LinearLayoutManager(getActivity());
            rv_activity_all_view.setLayoutManager(liManager);
            tv_home_top_message = mTopView.findViewById(R.id.tv_home_top_message);
            marqueeView = mTopView.findViewById(R.id.marqueeView);
            String announce_message = getActivity().getResources().getString(R.string.home_new_user_gift2);
            // The same announcement is added twice so the marquee has two entries to flip between,
            // and it is started only when it has no messages yet, so repeated calls do not restart
            // it.
            List<MomentIndex> ds = new ArrayList<MomentIndex>();
            MomentIndex mMomentIndex = new MomentIndex();
            mMomentIndex.setTitle(announce_message);
            ds.add(mMomentIndex);
            ds.add(mMomentIndex);
            if (marqueeView.getMessages().isEmpty()) {
                marqueeView.startWithList(ds, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        }
    }

    /**
     * 初始化上拉刷新控件.
     */
    private void initSmartRefreshLayout() {
        //设置上拉刷新头尾
        srl_home.setRefreshHeader(new GlobalClassicsHeader(getActivity()));
        srl_home.setRefreshFooter(new GlobalClassicsFooter(getActivity()));
        // Load-more starts off and is only turned on once a goods response reports more pages.
        srl_home.setHeaderHeight(60);
        srl_home.setFooterHeight(50);
        //下拉刷新滚动监听
        srl_home.setEnableLoadMore(false);
        srl_home.setOnRefreshListener(refreshLayout -> {
            // A refresh resets scroll, paging and the load flags and removes the "no more" footer,
            // then restarts the chain at lazyFetchData; finishRefresh(1000) ends the header
            // animation after one second whether or not data has arrived.
            scrollY = 0;
            mCurrentPage = 1;
            isLoadMore = false;
            isInitPopular = false;
            srl_home.finishRefresh(1000);
            if (mAdapter.hasFooterLayout()) {
                mAdapter.removeAllFooterView();
            }
            lazyFetchData();
        });

        srl_home.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is always fetched through fetchActionFreeOne with the current
                // tab's type; when isLoadMore is false the footer is just closed.
                if (isLoadMore) {
                    mCurrentPage++;
                    srl_home.finishLoadMore(1000);
                    mPresenter.fetchActionFreeOne(mMarketType, mCurrentPage, mPageSize);
                } else {
                    srl_home.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void fetchNetWorkState(boolean notHasNet) {
        // Only a false argument acts here: it shows the list area and sets the no-network empty
        // view; true leaves the screen unchanged.
        if (!notHasNet) {
            checkEmptyView();
            mAdapter.setEmptyView(getNoNetView());
        }
    }

    @Override
    public void checkEmptyView() {
        // Acts only while the refresh layout is hidden: it stops the loading state of emptyView
        // and swaps it for the list.
        if (srl_home != null && emptyView != null && srl_home.getVisibility() == View.GONE) {
            emptyView.setLoadingShowing(false);
            emptyView.setVisibility(View.GONE);
            srl_home.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void fetchActionFreeOneSuccess(ActionFreeOneBean mActionFreeOneBean) {
        // Page 1 replaces the list when it has goods and clears the empty view and footer, and
        // shows the empty view when it has none. Later pages append. When, say, page 3 reports
        // hasMorePages false, the "no more" footer is added once, while an empty later page adds
        // neither goods nor footer.
        if (mActionFreeOneBean != null) {
            isLoadMore = mActionFreeOneBean.getResults().getHasMorePages();
            srl_home.setEnableLoadMore(isLoadMore);
            if (mCurrentPage == 1) {
                if (DataUtil.idNotNull(mActionFreeOneBean.getResults().getResults())) {
                    mAdapter.removeEmptyView();
                    mAdapter.removeAllFooterView();
                    mAdapter.setNewInstance(mActionFreeOneBean.getResults().getResults());
                } else {
                    mAdapter.setEmptyView(getEmptyView());
                }
            } else {
                if (DataUtil.idNotNull(mActionFreeOneBean.getResults().getResults())) {
                    mAdapter.addData(mActionFreeOneBean.getResults().getResults());
                    if (!isLoadMore && !mAdapter.hasFooterLayout()) {
                        mAdapter.addFooterView(getNoEndView());
                    }
                }
            }
        }
    }

    /**
     * 商品请求data
     *
     * @param goodsBean 返回结果.
     */
    @Override
    public void fetchHomeGoodsSuccess(ClassifyListBean goodsBean) {
        // Same paging rules as fetchActionFreeOneSuccess, except that later pages are appended and
        // the end footer is checked even when the page has no goods.
        if (goodsBean != null) {
            isLoadMore = goodsBean.getHasMorePages();
            srl_home.setEnableLoadMore(isLoadMore);
            if (mCurrentPage == 1) {
                if (DataUtil.idNotNull(goodsBean.getResults())) {
                    mAdapter.removeEmptyView();
                    mAdapter.removeAllFooterView();
                    mAdapter.setNewInstance(goodsBean.getResults());
                } else {
                    mAdapter.setEmptyView(getEmptyView());
                }
            } else {
                mAdapter.addData(goodsBean.getResults());
                if (!isLoadMore && !mAdapter.hasFooterLayout()) {
                    mAdapter.addFooterView(getNoEndView());
                }
            }
        }
    }

    @Override
    public void refreshWishFavorite(int pos) {
        // pos is an adapter position that counts the header, so the data index is pos - 1 (pos 3
        // updates item 2) while the notify uses pos itself; other screens are told to reload the
        // wishlist.
        mAdapter.getData().get(pos - 1).setUserIsCollection(true);
        mAdapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int pos) {
        mAdapter.getData().get(pos - 1).setUserIsCollection(false);
        mAdapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void addCartSuccess(String mMsg) {
        // A null message skips the toast, but the cart refresh event is posted in every case.
        if (mMsg != null) {
            ToastUtil.showToast(mMsg);
        }
        // 刷新购物车
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean mGoodsInfoBase) {
        // 填充商品信息
        mChooseGoodsUtil.syncData(mGoodsInfoBase, mGoodsInfoBase.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    /**
     * 首次请求 or 登录退出重新登录 刷新
     */
    @Override
    public void lazyFetchData() {
        // Clearing isInitPopular makes the coming ad response request the activity config again,
        // which in turn reloads the first tab's goods.
        isInitPopular = false;
        mPresenter.fetchAdvInfo(1);
    }

    /**
     * 切换语言
     */
    public void swtichRefresh() {
        // May be called before initView, so the presenter is created and attached on demand; the
        // config is requested only if it has never loaded.
        if (mPresenter == null) {
            mPresenter = new HomePClassifyPresenter();
            mPresenter.attachView(this);
        }

        if (!isInitActivity) {
            mPresenter.fetchHomeActionV6();
        }
    }

    public void loginOrLoginOutRefresh() {
        // Reloads ads, whose callback continues the chain; the config is requested here only while
        // it has never loaded.
        if (!isInitActivity) {
            mPresenter.fetchHomeActionV6();
        }
        mPresenter.fetchAdvInfo(1);
    }

    @Override
    public void fetchCategoryList(ClassifyListBean goodsBean) {
        // Stops the load-more footer and updates isLoadMore without changing whether load-more is
        // enabled; an empty first page leaves the current list as it is.
        if (goodsBean != null) {
            srl_home.finishLoadMore();
            isLoadMore = goodsBean.getHasMorePages();
            if (mCurrentPage == 1) {
                if (DataUtil.idNotNull(goodsBean.getResults())) {
                    mAdapter.setNewInstance(goodsBean.getResults());
                }
            } else {
                mAdapter.addData(goodsBean.getResults());
            }
        }
    }

    /**
     * 广告轮播显示
     *
     * @param homeBannerBeans 轮播图数据.
     */
    @Override
    public void fetchAdvDataSuccess(ArrayList<HomeBannerBean> homeBannerBeans) {
        // A non-empty list shows the looping carousel, whose playback follows this fragment's
        // lifecycle, and an empty list shows the static image; a null list leaves the banner area
        // untouched.
        if (homeBannerBeans != null) {
            if (DataUtil.idNotNull(homeBannerBeans)) {
                ll_bannerContainer.setVisibility(View.VISIBLE);
                iv_home_banner.setVisibility(View.GONE);
                bn_active.setVisibility(View.VISIBLE);
                bn_active.isAutoLoop(true);
                HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(getActivity(), homeBannerBeans);
                bn_active.setAdapter(bannerAdapter).setIndicator(new CircleIndicator(getActivity())).addBannerLifecycleObserver(this); // 添加生命周期监听器;
            } else {
                ll_bannerContainer.setVisibility(View.VISIBLE);
                iv_home_banner.setVisibility(View.VISIBLE);
                bn_active.setVisibility(View.GONE);
            }
        }

        // The header is attached only once, and mTopView must already exist from getTopView.
        if (!mAdapter.hasHeaderLayout()) {
            mAdapter.addHeaderView(mTopView);
        }
        if (!isInitPopular) {
            mPresenter.fetchHomeActionV6();
        }
    }

    @Override
    public void fetchHomeActionV6Success(String config) {
        // Rebuilds the header if it is missing. A null config returns before isInitActivity is
        // set, so swtichRefresh and loginOrLoginOutRefresh will still ask again.
        if (mTopView == null) {
            getTopView();
        }
        if (config == null) {
            return;
        }
        isInitActivity = true;
        BaseObjectBean responseBase = JsonUtils.deserialize(config, BaseObjectBean.class);
        // Without a data payload the old blocks are kept, yet a new adapter is still built over
        // them further down.
        if (responseBase != null && responseBase.getData() != null) {
            //更新app数据（用于切换语言）
            List<HomeActionV6Bean> mHomeActionPitsBeans = JsonUtils.deserializeList(new Gson().toJson(responseBase.getData()), HomeActionV6Bean[].class);
            allActivityBeans.clear();
            // Config entries become blocks in their given order; entries with a null value or an
            // unknown key are skipped, and a value that fails to parse is logged and dropped
            // without stopping the loop.
            for (int i = 0; i < mHomeActionPitsBeans.size(); i++) {
                if (mHomeActionPitsBeans.get(i).getValue() != null) {
                    switch (mHomeActionPitsBeans.get(i).getKey()) {
                        case "act":
                            try {
                                List<HomeActionPitsBean> mHomeActionPits = JsonUtils.deserializeList(new Gson().toJson(mHomeActionPitsBeans.get(i).getValue()), HomeActionPitsBean[].class);
                                // Block type codes as used here: 0 cat, 1 act, 2 new, 3 tip, 4
                                // fla, 5 tabs; each block fills only the constructor slot that
                                // belongs to its kind.
                                HomeAllActivityBean mHomeAllActivityBean = new HomeAllActivityBean(1, null, new ArrayList<HomeActionPitsBean>(mHomeActionPits), null, null);
                                allActivityBeans.add(mHomeAllActivityBean);
                            } catch (Exception e) {
                                LoggerUtil.e("==Exception:" + e.toString());
                            }
                            break;
                        case "new":
                            try {
                                HomeActionGiftBean mHomeActionGift = JsonUtils.deserialize(new Gson().toJson(mHomeActionPitsBeans.get(i).getValue()), HomeActionGiftBean.class);
                                HomeAllActivityBean mHomeAllActivityBean = new HomeAllActivityBean(2, null, null, mHomeActionGift, null);
                                allActivityBeans.add(mHomeAllActivityBean);
                            } catch (Exception e) {
                                LoggerUtil.e("==Exception:" + e.toString());
                            }
                            break;
                        case "tip":
                            HomeAllActivityBean mHomeAllActivityBean1 = new HomeAllActivityBean(3, null, null, null, null);
                            allActivityBeans.add(mHomeAllActivityBean1);
                            break;
                        case "fla":
                            try {
                                HomePopularActionBean mHomeActionFlash = JsonUtils.deserialize(new Gson().toJson(mHomeActionPitsBeans.get(i).getValue()), HomePopularActionBean.class);
                                ArrayList<HomePopularActionBean> arrayList = new ArrayList<>();
                                arrayList.add(mHomeActionFlash);
                                HomeAllActivityBean mHomeAllActivityBean = new HomeAllActivityBean(4, arrayList, null, null, null);
                                allActivityBeans.add(mHomeAllActivityBean);
                            } catch (Exception e) {
                                LoggerUtil.e("==Exception:" + e.toString());
                            }
                            break;
                        case "tabs":
                            try {
                                List<HomeTabBean> mHomeActionTab = JsonUtils.deserializeList(new Gson().toJson(mHomeActionPitsBeans.get(i).getValue()), HomeTabBean[].class);
                                tabBeans.clear();
                                tabBeans.addAll(mHomeActionTab);
                                HomeAllActivityBean mHomeAllActivityBean = new HomeAllActivityBean(5, null, null, null, new ArrayList<HomeTabBean>(mHomeActionTab));
                                allActivityBeans.add(mHomeAllActivityBean);
                            } catch (Exception e) {
                                LoggerUtil.e("==Exception:" + e.toString());
                            }
                            break;
                        case "cat":
                            try {
                                List<CategoryItem> categoryItemList = JsonUtils.deserializeList(new Gson().toJson(mHomeActionPitsBeans.get(i).getValue()), CategoryItem[].class);
                                CategoryBean categoryBean = new CategoryBean();
                                categoryBean.setCategories(categoryItemList);
                                // Categories go into the shared HomeTitlesUtils instance; the
                                // type-0 block itself carries no data.
                                HomeTitlesUtils.getInstance().setCategoryBean(categoryBean);
                                //Category列表
                                HomeAllActivityBean homeAllActivityBean = new HomeAllActivityBean(0, null, null, null, null);
                                allActivityBeans.add(homeAllActivityBean);
                            } catch (Exception e) {
                                LoggerUtil.e("==Exception:" + e.toString());
                            }
                            break;
                    }
                }
            }
        }
        // Screen metrics are read from the window manager and passed to the block adapter.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // A new adapter is built on every config response and replaces the previous one in the
        // header list.
        mHomeAllActivityAdapter = new HomeAllActivityAdapter(allActivityBeans, dm);
        mHomeAllActivityAdapter.setListener(new HomeAllActivityAdapter.OnViewItemClickListener() {
            @Override
            public void onNotUseCouponClick() {
                if (mCouponUseStyleDialog != null) {
                    mCouponUseStyleDialog.show(1);
                }
            }

            @Override
            public void onTabClick(int pos) {
                // pos indexes tabBeans; resetting to page 1 makes the response replace the goods
                // list, while categoryName keeps its old value.
                mMarketType = String.valueOf(tabBeans.get(pos).getMarketingType());
                mCurrentPage = 1;
                mPresenter.fetchActionFreeOne(mMarketType, mCurrentPage, mPageSize);
            }

            @Override
            public void onCouponClick(String UUID) {
                mPresenter.fetchGetCoupon(UUID);
            }

            @Override
            public void onShoppingCouponClick(String url) {
                // An empty URL does nothing; otherwise ClassifyCategoryFragment opens with the URL
                // as its "type" and the coupon flag set.
                if (!url.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", url);
                    bundle.putBoolean("coupon", true);
                    HolderActivity.startFragment(getContext(), ClassifyCategoryFragment.class, bundle);
                }
            }
        });
        // If there are no tabs, whether from this response or carried over from an earlier one, no
        // goods request is sent and the list keeps its current content.
        rv_activity_all_view.setAdapter(mHomeAllActivityAdapter);

        // The first tab is loaded by default from page 1, so the response replaces the list.
        if (DataUtil.idNotNull(tabBeans)) {
            // 默认切换第一tab
            categoryName = tabBeans.get(0).getTitle();
            // Only the first tab's marketing type and title are used here.
            mMarketType = String.valueOf(tabBeans.get(0).getMarketingType());
            mCurrentPage = 1;
            mPresenter.fetchActionFreeOne(mMarketType, mCurrentPage, mPageSize);
        }
    }

    @Override
    public void fetchGetCouponSuccess(String mReceiveUUID) {
        // After a claimed coupon, the config is reloaded so the coupon blocks are rebuilt, and
        // that reload again fetches page 1 of the first tab.
        if (mCouponUseStyleDialog != null) {
            mCouponUseStyleDialog.show(0);
        }
        mPresenter.fetchHomeActionV6();
    }

    @Override
    public void fetchFail(String message) {
        // Every presenter failure shows its message as a toast; showErrorTip below displays
        // nothing.
        ToastUtil.showToast(message);
    }

    @Override
    public void startLoading() {
        // Loading is shown as the base fragment's progress dialog, started and stopped by the
        // presenter through these two methods.
        startProgressDialog(getActivity());
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_p_classify_home;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bn_active != null) {
            bn_active.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bn_active != null) {
            bn_active.stop();
        }
    }


    @Override
    public void onDestroy() {
        // Releases the carousel and unregisters from EventBus, the pair of the register call in
        // initView; the presenter is detached and nulled only if it still has its view attached.
        super.onDestroy();
        if (bn_active != null) {
            bn_active.destroy();
        }
        //反注册
        EventBus.getDefault().unregister(this);
        if (mPresenter.isViewAttach()) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }
}
