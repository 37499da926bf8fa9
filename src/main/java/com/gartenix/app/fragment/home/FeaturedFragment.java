/*
 * Shows a featured-goods screen: a header with a banner image and a horizontal category strip,
 * above a two-column staggered grid of goods loaded page by page from FeaturedPresenter. The
 * presenter's callbacks fill the header and the grid, and category taps, pull-to-refresh and
 * load-more all reset or advance mCurrentPage before asking for another page with the selected
 * category number mNo. Goods can be favourited, added to the cart or bought at once through a
 * choice dialog, and buying at once may detour through the login screen and resume when an
 * EventBus message arrives. Time spent on the screen, minus time spent stopped, is written to the
 * exposure table when the fragment is destroyed.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.FeaturedBannerAdapter;
import com.gartenix.app.adapter.FeaturedCategoryAdapter;
import com.gartenix.app.adapter.GoodsStaggeredAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.CategoryItem;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.ExposureModule;
import com.gartenix.app.bean.ExposureTimeBean;
import com.gartenix.app.bean.FeaturedHeadBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.FeaturedContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.greenDao.db.ExposureTimeBeanDao;
import com.gartenix.app.presenter.FeaturedPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.widget.GlobalClassicsFooter;
import com.gartenix.app.ui.widget.GlobalClassicsHeader;
import com.gartenix.app.ui.widget.StaggeredItemDecoration;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.ImageCropUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.StatusBarUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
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
 * MVP view for the featured screen; every network call goes through mPresenter, which initWidget
 * creates, so initView must run before lazyFetchData or any listener fires.
 */
public class FeaturedFragment extends BaseMvpQmuiFragment<FeaturedPresenter> implements FeaturedContract.View {
    /**
     * Page size sent with every list request; a first page shorter than this is treated as the
     * last page.
     */
    private final int mPageSize = 20;
    /**
     * Backing list handed to the grid adapter; the adapter's own data is replaced or appended to
     * in fetchSuccess.
     */
    private final List<ClassifyListBean.ClassifyItem> mFeaturedData = new ArrayList<>();
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    private List<CategoryItem> categories = new ArrayList<>();
    private List<String> featuredBanner = new ArrayList<>();

    private GoodsStaggeredAdapter mAdapter;
    private FeaturedCategoryAdapter categoryAdapter;
    private FeaturedBannerAdapter mBannerAdapter;
    private View mNoDateView;
    /**
     * 1-based page number of the last list request; fetchFail steps it back when a load-more page
     * fails.
     */
    private int mCurrentPage = 1;
    private boolean isPrepared = false;
    /**
     * Whether the server reported more pages; load-more only fetches when this is true.
     */
    private boolean isLoadMore = false;
    /**
     * Set while a load-more request is in flight, so fetchFail can tell a failed later page from a
     * failed first page.
     */
    private boolean mIsLoadingMore = false;
    //当前选中分类的编号
    private String mNo = "";

    @BindView(R.id.fl_inflate)
    FrameLayout fl_inflate;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_featured_bg)
    LinearLayout ll_featured_bg;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_topTitle)
    TextView tv_topTitle;

    @BindView(R.id.srl_featured)
    SmartRefreshLayout srl_featured;
    @BindView(R.id.rv_featured)
    RecyclerView rv_featured;

    //头部
    private RelativeLayout rl_featured_classify;
    private RecyclerView rv_featured_classify;
    private ImageView bn_active;
    /**
     * Two columns laid out vertically.
     */
    private StaggeredGridLayoutManager manager;

    @Override
    public int getLayoutId() {
        return R.layout.featured_layout;
    }

    /**
     * Running sum of vertical scroll deltas from onScrolled, used to decide when the title bar
     * turns opaque.
     */
    private int scrollY;
    /**
     * activityBitmap is a mutable RGB_565 copy of the banner image; bgBitmap is a crop of it whose
     * first pixel sets the header background colour.
     */
    private Bitmap activityBitmap = null, bgBitmap = null;

    /**
     * Buy-now state is kept in fields so it survives the trip to the login screen and can be
     * replayed by onEvent.
     */
    private boolean mIsBuyNow = false;
    private CartGoodsBean buyNowBean = new CartGoodsBean();
    private String mProductUuid = "";
    private List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();


    @Override
    public void initView() {
        // The DAO is needed by initExposureTime in onDestroy; startTime marks the start of the
        // viewing period measured there.
        exposureTimeBeanDao = MyApp.mContext.getDaoSession().getExposureTimeBeanDao();
        // Registered here and unregistered in onDestroy so onEvent receives RefreshDataEvent
        // messages only while the fragment is alive.
        EventBus.getDefault().register(this);
        startTime = System.currentTimeMillis();

        initTopBar();
        initWidget();
        // Called after initWidget, so mChooseGoodsUtil exists only once the adapter is set up; the
        // adapter listener uses it only when the user taps add-to-cart.
        initAddToCartView();
    }

    @Override
    protected void lazyFetchData() {
        // Header data and the first page are requested together; each answer arrives separately in
        // fetchFeaturedHeadSuccess and fetchSuccess.
        mPresenter.fetchFeaturedHead();
        mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);
    }

    private void initWidget() {
        // The presenter is created here rather than injected, and attachView lets it call back
        // into this fragment.
        mPresenter = new FeaturedPresenter();
        mPresenter.attachView(this);

        srl_featured.setRefreshHeader(new GlobalClassicsHeader(getContext()));
        srl_featured.setRefreshFooter(new GlobalClassicsFooter(getContext()));
        srl_featured.setHeaderHeight(60f);
        srl_featured.setFooterHeight(50f);
        // Load-more stays off until fetchSuccess learns that more pages exist.
        srl_featured.setEnableLoadMore(false);

        manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_featured.setLayoutManager(manager);
        StaggeredItemDecoration itemDecoration = new StaggeredItemDecoration(QMUIDisplayHelper.dp2px(getContext(), 10), true);
        rv_featured.addItemDecoration(itemDecoration);

        // The header view is built before any data arrives, so the category strip and banner start
        // empty and are filled in by fetchFeaturedHeadSuccess.
        mAdapter = new GoodsStaggeredAdapter("", mFeaturedData);
        mAdapter.setHeaderView(getHeaderView());
        mAdapter.setListener(new GoodsStaggeredAdapter.OnFavoriteListener() {

            @Override
            public void operationFavoriteAdd(String goodsUuid, int pos) {
                mPresenter.operationFavoriteAdd(goodsUuid, pos);
            }

            @Override
            public void operationFavoriteCancel(String goodsUuid, int pos) {
                mPresenter.operationFavoriteCancel(goodsUuid, pos);
            }

            @Override
            public void operationAddToCart(String uuid) {
                // The detail request and the dialog's target are set together; the dialog is shown
                // only when fetchGoodsInfoSuccess delivers the details.
                mPresenter.fetchFSGoodsDetail(uuid);
                mChooseGoodsUtil.choiceTargetGoods(uuid);
            }
        });
        mAdapter.setAnimationEnable(false);
        rv_featured.setAdapter(mAdapter);

        srl_featured.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the current category, and the header
                // animation is closed after 1000 ms whether or not the request has returned.
                mCurrentPage = 1;
                isLoadMore = false;
                srl_featured.finishRefresh(1000);
                mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);
            }
        });
        srl_featured.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When no more pages exist the footer is closed at once without a request;
                // otherwise the page advances and the in-flight flag lets fetchFail roll it back.
                if (isLoadMore) {
                    mCurrentPage += 1;
                    mIsLoadingMore = true;
                    mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);
                    srl_featured.finishLoadMore(1000);
                } else {
                    srl_featured.finishLoadMore();
                }
            }
        });
        rv_featured.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The banner's on-screen top and the accumulated scroll decide the bar style; for
                // example scrolling 50 then 40 px gives scrollY 90, above 80, so the bar turns
                // white with a dark back icon and visible title.
                int[] location = new int[2];
                bn_active.getLocationOnScreen(location);
                int y = location[1];
                scrollY += dy;
                // While near the top the bar is transparent with a white back icon and no title,
                // so the banner shows through behind it.
                if (scrollY <= 80 && y >= -80) {
                    QMUIStatusBarHelper.setStatusBarDarkMode(getActivity());
                    fl_inflate.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
                    rl_title.setBackgroundColor(getContext().getResources().getColor(R.color.translate));
                    iv_back.setImageResource(R.mipmap.icon_back_white);
                    tv_topTitle.setVisibility(View.GONE);
                } else {
                    QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
                    fl_inflate.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    rl_title.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                    iv_back.setImageResource(R.mipmap.ic_black_back);
                    tv_topTitle.setVisibility(View.VISIBLE);
                    tv_topTitle.setTextColor(getContext().getResources().getColor(R.color.black));
                }
            }
        });
    }

    private void initAddToCartView() {
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true,
                new DInjectListener() {
                    @Override
                    public void lookForSizeChart(GoodsDetailInfoBean goodsInfo) {
                        // With no goods info there is nothing to pass to the size chart screen.
                        if (goodsInfo == null) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mGoodsInfoBase", goodsInfo);
                        HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
                    }

                    @Override
                    public void buy(int count, boolean increase, String skuUuid, String goodsId, double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                        // For buy-now the quantity, SKU and payment goods are copied into fields,
                        // and the product uuid is taken from the first payment entry, because the
                        // order may only be placed after login.
                        mIsBuyNow = isBuyNow;
                        if (mIsBuyNow) {
                            if (paymentGoodsBeanList != null) {
                                buyNowBean.setCount(count);
                                buyNowBean.setIncrease(increase);
                                buyNowBean.setSkuUuid(skuUuid);
                                mPaymentGoodsBeanList.clear();
                                mPaymentGoodsBeanList.addAll(paymentGoodsBeanList);
                                if (mPaymentGoodsBeanList.size() > 0) {
                                    mProductUuid = mPaymentGoodsBeanList.get(0).getProductUuid();
                                }
                            }
                        }
                        // Both paths need a logged-in user; if checkIsBuyNowLogin opens the login
                        // screen the dialog stays open and nothing is sent.
                        if (mIsBuyNow) {
                            boolean isLogin = checkIsBuyNowLogin();
                            if (isLogin) {
                                isBuyNow();
                                mChooseGoodsUtil.dismiss();
                            }
                        } else {
                            boolean isLogin = checkIsBuyNowLogin();
                            if (isLogin) {
                                // Adding to cart sends the request, records the item with MyApp,
                                // logs an analytics event and closes the dialog; the cart refresh
                                // itself is posted from addCartSuccess.
                                mPresenter.operationAddGoods(count, increase, skuUuid);
                                MyApp.addCart(count, increase, skuUuid, goodsId);
                                AppsEventUtils.logAddToCartEvent(goodsId, String.valueOf(count), price);
                                mChooseGoodsUtil.dismiss();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Returns the login state; when logged out it also starts LoginActivity, passing the current
     * buy-now flag, and returns false.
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
     * Builds a one-item order from buyNowBean and mProductUuid, opens PaymentFragment with the
     * order as JSON plus the payment goods list, then logs a checkout event with the item SKUs.
     */
    private void isBuyNow() {
        CartItemReqBean requestBean = new CartItemReqBean();
        List<CartItemReqBean.Items> list = new ArrayList<>();
        CartItemReqBean.Items items = new CartItemReqBean.Items();
        items.setQuantity(buyNowBean.getCount());
        items.setSkuUuid(buyNowBean.getSkuUuid());
        items.setProductUuid(mProductUuid);
        list.add(items);
        requestBean.setItems(list);
        requestBean.setPlatform("ANDROID");
        requestBean.setType("0");
        requestBean.setXplatform("ANDROID");

        String region = LocaleUtil.getInstance().getRegion();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", mIsBuyNow);
        bundle.putString("region", region);
        bundle.putString("phoneNum", "");
        // PaymentFragment receives the order as a JSON string, while the goods list is passed as a
        // Serializable wrapper.
        bundle.putString("orderForm", JsonUtils.serialize(requestBean));
        PaymentGoodsListBean paymentGoodsListBean = new PaymentGoodsListBean();
        paymentGoodsListBean.setPaymentGoodsListBean(mPaymentGoodsBeanList);
        bundle.putSerializable("paymentGoodsList", paymentGoodsListBean);
        HolderActivity.startFragment(getContext(), PaymentFragment.class, bundle);

        ArrayList<String> skuList = new ArrayList<>();
        // The SKU list is rebuilt from the request items, so here it always holds exactly the
        // single buy-now SKU.
        for (int i = 0; i < requestBean.getItems().size(); i++) {
            skuList.add(requestBean.getItems().get(i).getSkuUuid());
        }
        AppsEventUtils.logCheckOutEvent(requestBean.getUuid(), skuList, "", 0.0);
        // Clearing the flag stops a later EVENT_IS_BUY_NOW message from opening the payment screen
        // a second time.
        mIsBuyNow = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            case "EVENT_IS_BUY_NOW":
                // Replays a pending buy-now only if one was recorded with a SKU; the dialog is
                // dismissed either way.
                if (mIsBuyNow && buyNowBean != null && !buyNowBean.getSkuUuid().isEmpty()) {
                    isBuyNow();
                }
                if (mChooseGoodsUtil != null) {
                    mChooseGoodsUtil.dismiss();
                }
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_shipCart_fs})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_shipCart_fs:
                // The holder stack is cleared before the cart event is posted, so whichever screen
                // handles EVENT_BANNER_SKIP_CART is not left under this one.
                clearHolderStack();
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
                break;

            default:
                break;
        }
    }

    /**
     * 初始化标题部分的View
     */
    private void initTopBar() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        // Pads fl_inflate for the status bar so the title bar can sit over the banner.
        StatusBarUtils.setStatusBarView(getContext(), new View[]{fl_inflate});
    }

    public View getHeaderView() {
        // Inflated against rv_featured without attaching, so the adapter can place it as the grid
        // header at adapter position 0.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_featured_head_layout, rv_featured, false);
        bn_active = headerView.findViewById(R.id.bn_active);
        rl_featured_classify = headerView.findViewById(R.id.rl_featured_classify);
        rv_featured_classify = headerView.findViewById(R.id.rv_featured_classify);

        // At this point featuredBanner is the empty list it was created with, so the banner's
        // starting visibility comes from DataUtil.idNotNull on that list until head data arrives.
        if (DataUtil.idNotNull(featuredBanner)) {
            bn_active.setVisibility(View.VISIBLE);
        } else {
            bn_active.setVisibility(View.GONE);
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rv_featured_classify.setLayoutManager(layoutManager);
        categoryAdapter = new FeaturedCategoryAdapter(categories, dm);
        // A category tap moves the single selection to the tapped item, stores its number in mNo
        // and reloads from page 1, the same way a pull-to-refresh does.
        categoryAdapter.setListener((no, pos) -> {
            for (CategoryItem item : categories) {
                item.setSelect(false);
            }

            // pos indexes categories directly, and that list includes the leading item added in
            // fetchFeaturedHeadSuccess.
            categories.get(pos).setSelect(true);

            mNo = no;
            mCurrentPage = 1;
            isLoadMore = false;
            srl_featured.finishRefresh(1000);
            mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);

            categoryAdapter.notifyDataSetChanged();
        });
        rv_featured_classify.setAdapter(categoryAdapter);
        return headerView;
    }

    private View getEmptyView() {
        // The retry button restarts from page 1 with the current category and shows the progress
        // dialog until stopLoading.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_nodata, null);
        QMUIRoundButton qrb_refreshOrder = emptyView.findViewById(R.id.qrb_refreshOrder);
        qrb_refreshOrder.setOnClickListener(v -> {
            startLoading();
            mCurrentPage = 1;
            isLoadMore = false;
            srl_featured.finishRefresh(1000);
            mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);
        });
        return emptyView;
    }

    private View getNoEndView() {
        // The view is kept in mNoDateView as well as returned to be added as the footer.
        mNoDateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_no_more, null);
        return mNoDateView;
    }

    private View getNoNetView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_no_net, null);
        QMUIRoundButton qrb_refresh = view.findViewById(R.id.qrb_refreshNet);
        // Unlike the empty-view retry, this retries the current page rather than resetting to page
        // 1.
        qrb_refresh.setOnClickListener(v -> {
            startLoading();
            mPresenter.fetchFeaturedList(mCurrentPage, mPageSize, mNo);
        });
        return view;
    }

    @Override
    public void fetchFeaturedHeadSuccess(FeaturedHeadBean featuredHeadBean) {
        if (featuredHeadBean != null) {
            if (DataUtil.idNotNull(featuredHeadBean.getPics())) {
                if (featuredHeadBean.getPics().size() > 0 && !TextUtils.isEmpty(featuredHeadBean.getPics().get(0))) {
                    // Only the first picture is loaded, and only when it has a non-empty URL; the
                    // banner is made visible even before the image arrives.
                    Glide.with(this).asBitmap().load(featuredHeadBean.getPics().get(0)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A mutable RGB_565 copy is kept so the crop and the pixel read work
                            // on a bitmap this fragment holds.
                            activityBitmap = resource.copy(Bitmap.Config.RGB_565, true);
                            bgBitmap = ImageCropUtils.cropBgBitmap(activityBitmap, 0, 99);
                            if (activityBitmap != null) {
                                bn_active.setImageBitmap(activityBitmap);
                            }
                            if (bgBitmap != null) {
                                // The header background takes the colour of the cropped bitmap's
                                // top-left pixel.
                                ll_featured_bg.setBackgroundColor(bgBitmap.getPixel(0, 0));
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
                bn_active.setVisibility(View.VISIBLE);
            } else {
                bn_active.setVisibility(View.GONE);
            }
            if (DataUtil.idNotNull(featuredHeadBean.getCates())) {
                categories.clear();

                // A synthetic leading item with view type -1 is put first and marked selected, so
                // a fresh head response always resets the selection to that item.
                CategoryItem item = new CategoryItem();
                item.setItemViewType(-1);
                item.setSelect(true);
                categories.add(item);

                categories.addAll(featuredHeadBean.getCates());
                categoryAdapter.notifyDataSetChanged();
                rl_featured_classify.setVisibility(View.VISIBLE);
            } else {
                rl_featured_classify.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void fetchSuccess(ClassifyListBean classifyListBean) {
        // Any response clears the load-more flag; a null body leaves the list and footers
        // unchanged.
        isPrepared = true;
        mIsLoadingMore = false;
        if (classifyListBean != null) {
            // hasMorePages is trusted first but overridden for page 1: 12 results against a page
            // size of 20 sets isLoadMore false, and the no-more footer is then added.
            isLoadMore = classifyListBean.getHasMorePages();

            if (mCurrentPage == 1) {
                if (DataUtil.idNotNull(classifyListBean.getResults())) {
                    // Old footers, such as the empty view or the no-more footer, are removed
                    // before new first-page data replaces the list.
                    if (mAdapter.hasFooterLayout()) {
                        mAdapter.removeAllFooterView();
                    }
                    mAdapter.setNewInstance(classifyListBean.getResults());
                    if (classifyListBean.getResults().size() < mPageSize) {
                        isLoadMore = false;
                    }
                } else {
                    // An empty first page clears the grid, shows the empty view as a footer and
                    // disables load-more; since a footer now exists, the no-more footer is not
                    // added below.
                    mAdapter.setNewInstance(new ArrayList<>());
                    if (!mAdapter.hasFooterLayout()) {
                        mAdapter.addFooterView(getEmptyView());
                    }
                    srl_featured.setEnableLoadMore(false);
                }
            } else {
                // Later pages are appended to what the adapter already holds.
                mAdapter.addData(classifyListBean.getResults());
            }

            // A footer is added only if none exists, so the no-more footer is not stacked on top
            // of the empty view or on itself.
            if (!isLoadMore) {
                if (!mAdapter.hasFooterLayout()) {
                    mAdapter.addFooterView(getNoEndView());
                }
            } else {
                srl_featured.setEnableLoadMore(true);
            }
        }
    }


    @Override
    public void refreshWishFavorite(int pos) {
        // pos is an adapter position that counts the header view, so the data index is pos - 1,
        // while notifyItemChanged takes the adapter position itself.
        ClassifyListBean.ClassifyItem item = mAdapter.getData().get(pos - 1);
        item.setUserIsCollection(true);
        mAdapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void refreshRemoveWishFavorite(int pos) {
        ClassifyListBean.ClassifyItem item = mAdapter.getData().get(pos - 1);
        item.setUserIsCollection(false);
        mAdapter.notifyItemChanged(pos);
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
    }

    @Override
    public void addCartSuccess(String successMsg) {
        if (successMsg != null) {
            ToastUtil.showToast(successMsg);
        }
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean bean) {
        // The dialog is filled with the fetched details and main photo and only then shown.
        mChooseGoodsUtil.syncData(bean, bean.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void fetchFail(String errorMsg) {
        // Stepping back after a failed page, for example from 3 to 2, makes the next load-more
        // request page 3 again.
        if (mIsLoadingMore && mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        mIsLoadingMore = false;
        ToastUtil.showToast(errorMsg);
    }

    @Override
    public void fetchNetWorkState(boolean haveNet) {
        // The no-network view with its retry button is installed only when the presenter reports
        // no connection.
        if (!haveNet) {
            mAdapter.setEmptyView(getNoNetView());
        }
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
    public void showErrorTip(String error) {

    }

    /**
     * Exposure timing: pauseTime sums every interval between onStop and the following onStart, and
     * onDestroy subtracts it from the total span.
     */
    private ExposureTimeBeanDao exposureTimeBeanDao;
    private long startTime = 0;//用户开始浏览的时间
    private long entTime = 0;//用户结束浏览的时间
    private long pauseTime = 0;//浏览的一个时间段，用户可能跳转不同页面，需要把这两个浏览中断的时间去除掉
    private long startPauseTime = 0L;
    private long endPauseTime = 0L;

    @Override
    public void onStart() {
        super.onStart();
        // The first onStart comes before any onStop, so startPauseTime is still 0 and nothing is
        // added; for example a stop at 10 s and a restart at 25 s add 15 s.
        if (startPauseTime > 0) {
            endPauseTime = System.currentTimeMillis();
            pauseTime += endPauseTime - startPauseTime;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop overwrites the start of the pause, so every stop/start pair is counted once.
        startPauseTime = System.currentTimeMillis();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        entTime = System.currentTimeMillis();
        // Continuing the example, a destroy at 40 s after starting at 0 gives 40 − 0 − 15 = 25 s
        // of viewing time.
        long duration = entTime - startTime - pauseTime;
        initExposureTime(startTime, entTime, duration);
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_CONFIRM_EXPOSURE"));

        // Unregisters the subscription made in initView.
        EventBus.getDefault().unregister(this);

        // The presenter is released and nulled, so no callback reaches this fragment after
        // destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    private void initExposureTime(long mBeginTime, long mEndTime, long mDuration) {
        // A record is written only if timing started and more than one second passed between the
        // start and the end, measured before pauses are subtracted.
        if (mBeginTime != 0 && mEndTime - mBeginTime > 1000) {
            //插入到数据库
            ExposureTimeBean exposureTimeBean = new ExposureTimeBean(null, mBeginTime, mEndTime, mDuration, ExposureModule.Companion.getFeature());
            exposureTimeBeanDao.insert(exposureTimeBean);
        }
    }
}
