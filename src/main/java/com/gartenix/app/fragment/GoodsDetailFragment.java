/*
 * Runs a product screen with two presenters: PayStatusPresenter loads the product and adds to the
 * cart, and ReviewPresenter loads and likes reviews; both answer through this fragment's View
 * callbacks. lazyFetchData starts both loads, and fetchGoodsInfoSuccess then fills the page and
 * hands the product to the SKU picker, through which adding to the cart and buying now happen. A
 * buy-now choice made while logged out keeps the picked SKU in fields and opens the login screen.
 * A later EVENT_IS_BUY_NOW event on EventBus resumes buying with those fields.
 */
package com.gartenix.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.GoodsBannerAdapter;
import com.gartenix.app.adapter.GoodsDetailAttributesAdapter;
import com.gartenix.app.adapter.GoodsReviewAdapter;
import com.gartenix.app.adapter.ReviewTagAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.ClassifyListBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.ReviewDataBean;
import com.gartenix.app.bean.ReviewTagBean;
import com.gartenix.app.contract.PayStatusContract;
import com.gartenix.app.contract.ReviewContract;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.presenter.PayStatusPresenter;
import com.gartenix.app.presenter.ReviewPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.GDBuyPopupCheckOutDialogUtil;
import com.gartenix.app.ui.dialog.GDCouponDialogUtil;
import com.gartenix.app.ui.dialog.GDGalleryDialogUtil;
import com.gartenix.app.ui.dialog.GDetailInstallmentPlanUtil;
import com.gartenix.app.ui.dialog.LogisticsDialogUtil;
import com.gartenix.app.ui.dialog.ShareDialogUtil;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.DynamicLinkUtil;
import com.gartenix.app.utils.MathUtil;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.ToastUtil;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's page (args "uuid", and "type" of the list it was opened from): photos, prices, freight,
 * coupons, instalments, attributes, the SKU picker that adds to the cart or buys now, the size
 * chart, sharing, and the product's reviews filtered by stars, which a signed-in user can like.
 */
public class GoodsDetailFragment extends BaseMvpQmuiFragment<PayStatusPresenter>
        implements PayStatusContract.View, ReviewContract.View {

    /**
     * Every review request here asks for page 1 of this size; no later page is requested.
     */
    private static final int REVIEW_PAGE_SIZE = 10;

    private Banner<String, GoodsBannerAdapter> banner_goods;
    private TextView tv_gdName, tv_gdRetailPrice, tv_gdOriginPrice, tv_gdRating, tv_gdPreferential, tv_gdFreight;
    private View ll_gdCoupon, ll_gdInstallment, ll_gdSizeChart, ll_reviewEmpty;
    private TextView tv_reviewTitle;
    private View mRootView;
    private GoodsBannerAdapter mBannerAdapter;
    private GoodsDetailAttributesAdapter mAttributesAdapter;
    private ReviewTagAdapter mReviewTagAdapter;
    private GoodsReviewAdapter mReviewAdapter;

    private ReviewPresenter mReviewPresenter;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    private GDGalleryDialogUtil mGalleryDialogUtil;
    private GDCouponDialogUtil mCouponDialogUtil;
    private GDetailInstallmentPlanUtil mInstallmentPlanUtil;
    private LogisticsDialogUtil mLogisticsDialogUtil;
    private GDBuyPopupCheckOutDialogUtil mBuyPopupUtil;
    private ShareDialogUtil mShareDialogUtil;

    private String mUuid = "";
    /**
     * Null until the first product answer arrives; share, freight and the SKU buttons wait for it.
     */
    private GoodsDetailInfoBean mGoodsInfo;
    private final ArrayList<String> mPhotos = new ArrayList<>();
    private final List<ReviewTagBean> mReviewTags = new ArrayList<>();
    private final List<ReviewDataBean.ReviewBean> mReviews = new ArrayList<>();
    /**
     * Star filter of the selected review tag, 0 for all, kept so the first load and later tag taps
     * use the same value.
     */
    private int mReviewStar = 0;

    /**
     * These buy fields hold the last picker choice so that buying now can resume after login;
     * mIsBuyNow is also passed to the login screen as an extra.
     */
    private boolean mIsBuyNow = false;
    private int mBuyCount;
    private String mBuySkuUuid = "";
    private double mBuyPrice;
    private final List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        if (args != null && args.getString("uuid") != null) {
            mUuid = args.getString("uuid");
        }
        mPresenter = new PayStatusPresenter();
        mPresenter.attachView(this);
        mReviewPresenter = new ReviewPresenter();
        mReviewPresenter.attachView(this);
        // Registered here and unregistered in onDestroy, so onEvent receives posts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        banner_goods = find(R.id.banner_goods);
        tv_gdName = find(R.id.tv_gdName);
        tv_gdRetailPrice = find(R.id.tv_gdRetailPrice);
        tv_gdOriginPrice = find(R.id.tv_gdOriginPrice);
        tv_gdRating = find(R.id.tv_gdRating);
        tv_gdPreferential = find(R.id.tv_gdPreferential);
        tv_gdFreight = find(R.id.tv_gdFreight);
        ll_gdCoupon = find(R.id.ll_gdCoupon);
        ll_gdInstallment = find(R.id.ll_gdInstallment);
        ll_gdSizeChart = find(R.id.ll_gdSizeChart);
        tv_reviewTitle = find(R.id.tv_reviewTitle);
        ll_reviewEmpty = find(R.id.ll_reviewEmpty);
        // setFlags replaces any existing flags, so anti-aliasing is set along with the
        // strike-through.
        tv_gdOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        mBannerAdapter = new GoodsBannerAdapter(getContext(), mPhotos);
        // Tapping a banner photo opens the gallery at the same index over the same photo list.
        mBannerAdapter.setmListener(position -> {
            mGalleryDialogUtil.buildData(mPhotos);
            mGalleryDialogUtil.show(position);
        });
        // Photos change only when swiped.
        banner_goods.setAdapter(mBannerAdapter).isAutoLoop(false);

        RecyclerView rv_attributes = find(R.id.rv_gdAttributes);
        rv_attributes.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list scrolls with the page rather than on its own.
        rv_attributes.setNestedScrollingEnabled(false);
        mAttributesAdapter = new GoodsDetailAttributesAdapter(new ArrayList<>());
        rv_attributes.setAdapter(mAttributesAdapter);

        initReviews();
        initDialogs();

        for (int id : new int[]{R.id.iv_back, R.id.iv_gdShare, R.id.iv_gdCart, R.id.tv_gdFreight, R.id.ll_gdCoupon,
                R.id.ll_gdInstallment, R.id.ll_gdSelect, R.id.ll_gdSizeChart, R.id.btn_gdAddToCart, R.id.btn_gdBuyNow}) {
            // All ten ids share onClickViewed, which branches on the id.
            find(id).setOnClickListener(this::onClickViewed);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) mRootView.findViewById(id);
    }

    private void initReviews() {
        String[] names = getResources().getStringArray(R.array.goods_review_tags);
        // With six names the numbers are 0, 5, 4, 3, 2, 1, so the second chip filters five stars;
        // only the first chip starts selected.
        for (int i = 0; i < names.length; i++) {
            // Tag 0 is every review; tag n (1..5) only the reviews of n stars, as the server filters.
            mReviewTags.add(new ReviewTagBean(i == 0 ? 0 : 6 - i, names[i], i == 0));
        }
        RecyclerView rv_tags = find(R.id.rv_reviewTags);
        rv_tags.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mReviewTagAdapter = new ReviewTagAdapter(mReviewTags);
        // A tap clears every selection, selects the tapped chip and reloads page 1 of the reviews
        // with that chip's star number; fetchReviewSuccess then replaces the list.
        mReviewTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ReviewTagBean tag : mReviewTags) {
                tag.setSelect(false);
            }
            mReviewTags.get(position).setSelect(true);
            mReviewTagAdapter.notifyDataSetChanged();
            mReviewStar = mReviewTags.get(position).getNo();
            mReviewPresenter.fetchReviewList(1, REVIEW_PAGE_SIZE, mReviewStar, mUuid);
        });
        rv_tags.setAdapter(mReviewTagAdapter);

        RecyclerView rv_reviews = find(R.id.rv_reviews);
        rv_reviews.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_reviews.setNestedScrollingEnabled(false);
        mReviewAdapter = new GoodsReviewAdapter(getContext(), mReviews, getResources().getDisplayMetrics());
        mReviewAdapter.setListener(new GoodsReviewAdapter.CallbackListener() {
            @Override
            public void setLiked(boolean liked, @NonNull String reviewId, int position) {
                // When logged out, checkLogin opens the login screen and the like is dropped
                // rather than sent later.
                if (checkLogin()) {
                    mReviewPresenter.fetchReviewLike(liked ? "1" : "0", reviewId, position);
                }
            }

            @Override
            public void photoClick(@NonNull List<String> data, int position) {
                // The gallery gets its own copy of the review's photo list.
                mGalleryDialogUtil.buildData(new ArrayList<>(data));
                mGalleryDialogUtil.show(position);
            }
        });
        rv_reviews.setAdapter(mReviewAdapter);
    }

    private void initDialogs() {
        mGalleryDialogUtil = new GDGalleryDialogUtil(getContext(), true, true);
        mCouponDialogUtil = new GDCouponDialogUtil(getContext(), true, true, new ArrayList<>());
        mInstallmentPlanUtil = new GDetailInstallmentPlanUtil(getContext(), true, true);
        mLogisticsDialogUtil = new LogisticsDialogUtil(getContext(), true, true);
        // goToCart is handed to this popup as its callback.
        mBuyPopupUtil = new GDBuyPopupCheckOutDialogUtil(getContext(), true, true, this::goToCart);
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean mGoodsInfoBase) {
                openSizeChart();
            }

            @Override
            public void buy(int count, boolean isIncrease, @NonNull String skuUuid, @NonNull String productUuid,
                            double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                // The choice is stored before the login check so that, if the user must log in
                // first, onEvent can finish buying now with it.
                mIsBuyNow = isBuyNow;
                mBuyCount = count;
                mBuySkuUuid = skuUuid;
                mBuyPrice = price;
                // The payment list is replaced only for buy now; an add to cart leaves the last
                // buy-now list in place.
                if (isBuyNow && paymentGoodsBeanList != null) {
                    mPaymentGoodsBeanList.clear();
                    mPaymentGoodsBeanList.addAll(paymentGoodsBeanList);
                }
                // While logged out the picker stays open, because the return skips the dismiss
                // below.
                if (!checkLogin()) {
                    return;
                }
                if (isBuyNow) {
                    buyNow();
                } else {
                    // Three separate effects: the server request, whose answer reaches
                    // addCartSuccess; the in-app record through MyApp.addCart; and an analytics
                    // event.
                    mPresenter.operationAddGoods(count, isIncrease, skuUuid);
                    MyApp.addCart(count, isIncrease, skuUuid, productUuid);
                    AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(count), price);
                }
                mChooseGoodsUtil.dismiss();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        // Both loads start together, and the reviews use the current star filter, which is 0 on
        // first show.
        mPresenter.fetchFSGoodsDetail(mUuid);
        mReviewPresenter.fetchReviewList(1, REVIEW_PAGE_SIZE, mReviewStar, mUuid);
    }

    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.iv_gdCart:
                goToCart();
                break;
            case R.id.iv_gdShare:
                // Share and freight are ignored until the product has loaded.
                if (mGoodsInfo != null) {
                    shareLink();
                }
                break;
            case R.id.tv_gdFreight:
                if (mGoodsInfo != null) {
                    mLogisticsDialogUtil.show(mGoodsInfo);
                }
                break;
            case R.id.ll_gdCoupon:
                mCouponDialogUtil.show(mGoodsInfo.getCoupons());
                break;
            case R.id.ll_gdInstallment:
                mInstallmentPlanUtil.show(mGoodsInfo.getInstallments());
                break;
            case R.id.ll_gdSizeChart:
                openSizeChart();
                break;
            case R.id.ll_gdSelect:
            case R.id.btn_gdAddToCart:
            case R.id.btn_gdBuyNow:
                // The picker opens only once the product has loaded with at least one SKU. All
                // three buttons open the same picker, whose buy callback carries whether it is a
                // buy now.
                if (mGoodsInfo != null && !mGoodsInfo.getSkus().getSkus().isEmpty()) {
                    mChooseGoodsUtil.show();
                }
                break;
            default:
                break;
        }
    }

    private void openSizeChart() {
        Bundle bundle = new Bundle();
        // The size chart screen receives the whole product object.
        bundle.putSerializable("mGoodsInfoBase", mGoodsInfo);
        HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
    }

    /** The cart is the main screen's cart tab. */
    private void goToCart() {
        // The switch request is posted before the holder stack is cleared.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_BANNER_SKIP_CART"));
        clearHolderStack();
    }

    /** Opens the login screen while logged out, as the other buy paths do. */
    private boolean checkLogin() {
        if (!UserUtil.getInstance().isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isBuyNow", mIsBuyNow);
            startActivity(intent);
        }
        // startActivity does not wait for the login, so a caller that was logged out gets false
        // here and relies on a later event.
        return UserUtil.getInstance().isLogin();
    }

    /** A one-item order of the picked SKU, handed to the payment screen. */
    private void buyNow() {
        List<CartItemReqBean.Items> items = new ArrayList<>();
        CartItemReqBean.Items item = new CartItemReqBean.Items();
        item.setQuantity(mBuyCount);
        item.setSkuUuid(mBuySkuUuid);
        item.setProductUuid(mUuid);
        items.add(item);
        PaymentFragment.open(getContext(), items, mPaymentGoodsBeanList, true, mBuyPrice);
        // Cleared so a later EVENT_IS_BUY_NOW does not start a second payment for the same choice.
        mIsBuyNow = false;
    }

    /** A Firebase short link to this product; the long link when the short one can't be had. */
    private void shareLink() {
        startLoading();
        DynamicLink.Builder builder = new DynamicLinkUtil()
                .createDynamicLink(mUuid, mGoodsInfo.getName(), mGoodsInfo.getMainPhoto());
        // The loading dialog stays up until the link request completes, whether or not it
        // succeeds.
        builder.buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT).addOnCompleteListener((Task<ShortDynamicLink> task) -> {
            Uri link = task.isSuccessful() ? task.getResult().getShortLink() : builder.buildDynamicLink().getUri();
            stopLoading();
            // The dialog is built once with the first link and then reused, so later shares show
            // that same dialog.
            if (mShareDialogUtil == null) {
                mShareDialogUtil = new ShareDialogUtil(getContext(), link, mGoodsInfo.getMainPhoto(), (Bitmap) null,
                        mGoodsInfo.getName(), mUuid);
            }
            mShareDialogUtil.show();
        });
    }

    /**
     * MAIN thread mode delivers on the UI thread, so buyNow and dismiss can touch views. All three
     * conditions must hold: the event name, a pending buy now and a picked SKU.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        // Back from the login screen started by "buy now": carry on with the picked SKU.
        if ("EVENT_IS_BUY_NOW".equals(event.getmMsg()) && mIsBuyNow && !mBuySkuUuid.isEmpty()) {
            buyNow();
            mChooseGoodsUtil.dismiss();
        }
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        mGoodsInfo = result;
        AppsEventUtils.logViewGoodsDetailContentEvent(result);
        mPhotos.clear();
        // With no photos the banner shows just the main photo, so it has at least one item.
        mPhotos.addAll(result.getPhotos().isEmpty() ? java.util.Collections.singletonList(result.getMainPhoto()) : result.getPhotos());
        mBannerAdapter.setDatas(mPhotos);
        tv_gdName.setText(result.getName());
        tv_gdRetailPrice.setText(MathUtil.Companion.formatPriceHtml(result.getPriceRetail()));
        tv_gdOriginPrice.setText(MathUtil.Companion.formatPriceHtml(result.getPriceOrigin()));
        // For example, an origin price of 59.99 over a retail price of 39.99 shows the struck
        // price; equal prices hide it.
        tv_gdOriginPrice.setVisibility(result.getPriceOrigin() > result.getPriceRetail() ? View.VISIBLE : View.GONE);
        tv_gdRating.setText(getString(R.string.goods_detail_rating, result.getRating(), result.getSalesTotal()));
        tv_gdPreferential.setText(result.getPreferential());
        tv_gdPreferential.setVisibility(TextUtils.isEmpty(result.getPreferential()) ? View.GONE : View.VISIBLE);
        tv_gdFreight.setText(result.getFreight().getDesc());
        // The coupon, instalment and size chart rows are shown only when the product has data for
        // them.
        ll_gdCoupon.setVisibility(result.getCoupons().isEmpty() ? View.GONE : View.VISIBLE);
        ll_gdInstallment.setVisibility(result.getInstallments().isEmpty() ? View.GONE : View.VISIBLE);
        ll_gdSizeChart.setVisibility(TextUtils.isEmpty(result.getChartTable()) ? View.GONE : View.VISIBLE);
        tv_reviewTitle.setText(getString(R.string.goods_detail_reviews, result.getReviewCount()));
        mAttributesAdapter.setList(result.getAttributes());
        // The picker needs the product before any of the SKU buttons can open it.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
    }

    @Override
    public void addCartSuccess(String msg) {
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
        // The popup shows the product name and the price stored by the last picker choice.
        mBuyPopupUtil.show(mGoodsInfo.getName(), mBuyPrice);
    }

    @Override
    public void fetchReviewSuccess(ReviewDataBean result) {
        // The list is replaced, not extended, since only page 1 is loaded.
        mReviewAdapter.setList(result.getData());
        ll_reviewEmpty.setVisibility(result.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void fetchReviewLikeSuccess(String msg, String type, int position) {
        // position is the index sent with the like request; the review is taken from the adapter's
        // current data.
        ReviewDataBean.ReviewBean review = mReviewAdapter.getData().get(position);
        boolean liked = "1".equals(type);
        // The count moves only when the state changes: with 3 likes, not liked, type "1" gives
        // liked and 4, and a second "1" leaves it at 4.
        if (review.getLiked() != liked) {
            review.setLiked(liked);
            review.setLikes(review.getLikes() + (liked ? 1 : -1));
        }
        mReviewAdapter.notifyItemChanged(position);
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * These PayStatusContract callbacks do nothing on this screen.
     */
    @Override
    public void refreshWishFavorite(int position) {
    }

    @Override
    public void refreshRemoveWishFavorite(int position) {
    }

    @Override
    public void fetchMightLikeData(ClassifyListBean result) {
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
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; each presenter's onDestroyView pairs with its
        // attachView call.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
        mReviewPresenter.onDestroyView();
    }
}
