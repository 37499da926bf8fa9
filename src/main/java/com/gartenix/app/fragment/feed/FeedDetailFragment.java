/*
 * Shows one feed post from the FeedDto passed in the arguments: its author, its text, a swipeable
 * photo gallery with a page counter and the linked product. From it the user can open the product,
 * add it to the cart, buy it at once or share a link to it. initView runs initBundle before
 * initWidget, because the widgets read mFeedInfoBase and mUuid, which initBundle sets. The
 * add-cart button asks the presenter for goods details; the success callback fills and shows the
 * choice dialog, whose buy callback either adds to the cart or stores the selection and opens
 * PaymentFragment. A stored buy-now selection is replayed when an EVENT_IS_BUY_NOW
 * RefreshDataEvent arrives, and sharing first checks permissions and then builds a Firebase
 * dynamic link.
 */
package com.gartenix.app.fragment.feed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.FeedDetailCoverAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.CartGoodsBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.FeedDataBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.contract.FeedDetailContract;
import com.gartenix.app.fragment.GoodsDetailFragment;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.net.NetStateUtils;
import com.gartenix.app.presenter.FeedDetailPresenter;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.GDGalleryDialogUtil;
import com.gartenix.app.ui.dialog.ShareDialogUtil;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.DynamicLinkUtil;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.MathUtil;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.image.ImageLoader;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.uicomponent.roundimageview.RoundedImageView;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedDetailFragment extends BaseMvpQmuiFragment<FeedDetailPresenter> implements FeedDetailContract.View {

    /**
     * Feed post read from the argument key mFeedInfoBase; the widgets and share fields all come
     * from it, so it must be set before initWidget runs.
     */
    private FeedDataBean.FeedDto mFeedInfoBase;
    private FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    private ShareDialogUtil mShareDialogUtil;
    private GDGalleryDialogUtil mGdGalleryDialogUtil;
    private FeedDetailCoverAdapter mCoverAdapter;

    @BindView(R.id.vp_gallery)
    ViewPager2 vp_gallery;
    @BindView(R.id.tv_tagPadding)
    TextView tv_tagPadding;
    @BindView(R.id.tv_feed_content)
    TextView tv_feed_content;
    @BindView(R.id.iv_feed_goods)
    QMUIRadiusImageView2 iv_feed_goods;
    @BindView(R.id.tv_feed_goods_title)
    TextView tv_feed_goods_title;
    @BindView(R.id.tv_feed_goods_price)
    TextView tv_feed_goods_price;
    @BindView(R.id.riv_feed_head)
    RoundedImageView riv_feed_head;
    @BindView(R.id.tv_feed_name)
    TextView tv_feed_name;
    @BindView(R.id.iv_feed_add_cart)
    ImageView iv_feed_add_cart;

    /**
     * All of these must be granted before shareLink runs, and the same array is passed to the
     * system permission request.
     */
    private final String[] PERMISSION_REQUEST = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE};
    /**
     * Matched in onRequestPermissionsResult to tell whether a result belongs to the share request.
     */
    private final int PERMISSION_REQUEST_CODE = 11;
    /**
     * Gallery photo URLs; it is an ArrayList both as first created and after parsing, and the cast
     * in the gallery click listener depends on that.
     */
    private List<String> mCoverList = new ArrayList<>();
    /**
     * Page count shown after the slash in the counter, e.g. three photos give 1/3 at first.
     */
    private int mMaxPage = 0;
    /**
     * True from the choice dialog's buy-now callback until isBuyNow finishes; onEvent replays a
     * purchase only while it is true.
     */
    private boolean mIsBuyNow = false;
    /**
     * Count, increase flag and SKU of the last buy-now selection, read back by isBuyNow and
     * checked by onEvent.
     */
    private CartGoodsBean buyNowBean = new CartGoodsBean();
    private List<PaymentGoodsBean> mPaymentGoodsBeanList = new ArrayList<>();
    /**
     * Product of the first payment-goods entry of a buy-now selection, unlike mUuid, which comes
     * from the feed post.
     */
    private String mProductUuid = "";
    private String mUuid = "";
    private String shareTitle = "";
    private String shareImg = "";
    /**
     * Set by the background load in initBundle and handed to the share dialog when that dialog is
     * first built.
     */
    private Bitmap shareImgBitmap;

    public static FeedDetailFragment newInstance(Bundle bundle) {
        FeedDetailFragment newFragment = new FeedDetailFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_detail;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        initBundle();
        initWidget();
    }

    private void initBundle() {
        // The argument is required: the lines below call methods on the deserialized result.
        mFeedInfoBase = (FeedDataBean.FeedDto) getArguments().getSerializable("mFeedInfoBase");
        mUuid = mFeedInfoBase.getProductUuid();
        shareTitle = mFeedInfoBase.getName();
        shareImg = mFeedInfoBase.getMainPhoto();

        // Glide's submit().get() blocks until the image is decoded, so the load runs on its own
        // thread; failures are only printed and leave shareImgBitmap null.
        new Thread(() -> {
            try {
                shareImgBitmap = Glide.with(getActivity()).asBitmap().load(shareImg).submit().get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private void initWidget() {
        // The presenter is created here, so click handlers that call it rely on initView having
        // run.
        mPresenter = new FeedDetailPresenter();
        mPresenter.attachView(this);

        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        mGdGalleryDialogUtil = new GDGalleryDialogUtil(getContext(), true, true);
        // The listener routes the dialog's size-chart requests and buy actions back into this
        // fragment.
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(getContext(), true, true, new DInjectListener() {
            @Override
            public void lookForSizeChart(GoodsDetailInfoBean mGoodsInfoBase) {
                if (mGoodsInfoBase == null)
                    return;

                // The goods info travels to GoodsSizeChartFragment as a Serializable under
                // mGoodsInfoBase.
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("mGoodsInfoBase", mGoodsInfoBase);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, mBundle);
            }

            @Override
            public void buy(int num, boolean add, String skuUuid, String productUuid, double price,
                            boolean mIsBuy, List<PaymentGoodsBean> mPaymentGoodsBeans) {
                // The flag is recorded before the login check so that checkIsBuyNowLogin can pass
                // it to LoginActivity.
                mIsBuyNow = mIsBuy;

                // Only a buy-now call with a non-null payment list overwrites the stored
                // selection; otherwise the previous selection is kept.
                if (mIsBuyNow && mPaymentGoodsBeans != null) {
                    buyNowBean.setCount(num);
                    buyNowBean.setIncrease(add);
                    buyNowBean.setSkuUuid(skuUuid);

                    mPaymentGoodsBeanList.clear();
                    mPaymentGoodsBeanList.addAll(mPaymentGoodsBeans);

                    if (mPaymentGoodsBeanList.size() > 0) {
                        // The order's product UUID comes from the first payment entry, not from
                        // the productUuid argument.
                        mProductUuid = mPaymentGoodsBeanList.get(0).getProductUuid();
                    }
                }

                if (mIsBuyNow) {
                    // When logged out, the login screen opens and the check returns false, so the
                    // dialog stays open and the stored selection waits for EVENT_IS_BUY_NOW.
                    if (checkIsBuyNowLogin()) {
                        isBuyNow();
                        mChooseGoodsUtil.dismiss();
                    }
                } else {
                    if (checkIsBuyNowLogin()) {
                        // Add-to-cart path: the presenter request answers through addCartSuccess
                        // or fetchFail, and MyApp.addCart and the analytics event are issued
                        // alongside it.
                        mPresenter.operationAddGoods(num, add, skuUuid);

                        MyApp.addCart(num, add, skuUuid, productUuid);
                        AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(num), price);
                        mChooseGoodsUtil.dismiss();
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(mFeedInfoBase.getUserAvatar())) {
            ImageLoader.getInstance().displayImage(riv_feed_head, mFeedInfoBase.getUserAvatar(), R.mipmap.allwees_ic_default_goods);
        }
        tv_feed_name.setText(mFeedInfoBase.getUserName());
        tv_feed_content.setText(mFeedInfoBase.getText());
        tv_feed_goods_title.setText(mFeedInfoBase.getName());
        tv_feed_goods_price.setText(MathUtil.Companion.formatPriceHtml(mFeedInfoBase.getPriceRetail()));
        if (!TextUtils.isEmpty(mFeedInfoBase.getMainPhoto())) {
            ImageLoader.getInstance().displayImage(iv_feed_goods, mFeedInfoBase.getMainPhoto(), R.mipmap.allwees_ic_default_goods);
        }

        // Photos arrive as one comma-separated string; if it is empty, mCoverList stays empty, no
        // counter text is set and the adapter gets an empty list.
        if (!mFeedInfoBase.getPhotos().isEmpty()) {
            mCoverList = strToArrayList(mFeedInfoBase.getPhotos());
        }
        if (mCoverList.size() > 0) {
            // With the limit equal to the photo count, ViewPager2 keeps every page created instead
            // of rebuilding pages while swiping.
            vp_gallery.setOffscreenPageLimit(mCoverList.size());
            mMaxPage = mCoverList.size();
            tv_tagPadding.setText("1" + "/" + mMaxPage);
        }
        mCoverAdapter = new FeedDetailCoverAdapter(getContext(), mCoverList, true);
        vp_gallery.setAdapter(mCoverAdapter);
        // Tapping a photo reloads the list into the gallery dialog and opens it at the tapped
        // position.
        mCoverAdapter.setmListener(position -> {
            mGdGalleryDialogUtil.buildData((ArrayList<String>) mCoverList);
            mGdGalleryDialogUtil.show(position);
        });
        vp_gallery.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Positions start at zero, so the second of three photos shows 2/3.
                tv_tagPadding.setText((position + 1) + "/" + mMaxPage);
            }
        });
    }

    /**
     * Returns the login state; when logged out it also starts LoginActivity with the current
     * mIsBuyNow under isBuyNow, so callers only stop on false.
     */
    private boolean checkIsBuyNowLogin() {
        UserUtil mUserUtil = UserUtil.getInstance();
        if (!mUserUtil.isLogin()) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.putExtra("isBuyNow", mIsBuyNow);
            getContext().startActivity(intent);
        }
        return mUserUtil.isLogin();
    }

    /**
     * Builds a one-item order (quantity and SKU from buyNowBean, product from mProductUuid),
     * serializes it to JSON under orderForm, and opens PaymentFragment with the payment goods, the
     * region and an empty phone number.
     */
    private void isBuyNow() {
        CartItemReqBean cartItemReqBean = new CartItemReqBean();
        List<CartItemReqBean.Items> itemsList = new ArrayList<>();

        CartItemReqBean.Items items = new CartItemReqBean.Items();
        items.setQuantity(buyNowBean.getCount());
        items.setSkuUuid(buyNowBean.getSkuUuid());
        items.setProductUuid(mProductUuid);
        itemsList.add(items);

        cartItemReqBean.setItems(itemsList);
        cartItemReqBean.setPlatform("ANDROID");
        cartItemReqBean.setType("0");
        cartItemReqBean.setXplatform("ANDROID");

        LocaleUtil mLocaleUtil = LocaleUtil.getInstance();
        String region = mLocaleUtil.getRegion();

        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isBuyNow", mIsBuyNow);
        mBundle.putString("region", region);
        mBundle.putString("phoneNum", "");
        mBundle.putString("orderForm", JsonUtils.serialize(cartItemReqBean));

        PaymentGoodsListBean paymentGoodsListBean = new PaymentGoodsListBean();
        paymentGoodsListBean.setPaymentGoodsListBean(mPaymentGoodsBeanList);
        mBundle.putSerializable("paymentGoodsList", paymentGoodsListBean);

        HolderActivity.startFragment(getContext(), PaymentFragment.class, mBundle);

        // SKU list for the checkout analytics event, one entry per order item, which here means a
        // single entry.
        ArrayList<String> skuUuids = new ArrayList<>();
        for (int i = 0; i < cartItemReqBean.getItems().size(); i++) {
            skuUuids.add(cartItemReqBean.getItems().get(i).getSkuUuid());
        }
        AppsEventUtils.logCheckOutEvent(cartItemReqBean.getUuid(), skuUuids, "", 0.0);

        // Clearing the flag stops a later EVENT_IS_BUY_NOW from opening payment a second time.
        mIsBuyNow = false;
    }

    /**
     * Runs on the main thread because it may open a fragment and dismiss a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        String msg = refreshDataEvent.getmMsg();
        switch (msg) {
            case "EVENT_IS_BUY_NOW":
                if (mIsBuyNow) {
                    // The purchase is replayed only while a buy-now is pending and a SKU was
                    // stored; in every case the choice dialog is closed.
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

    /**
     * Splits on commas without trimming, e.g. "a.jpg,b.jpg" gives [a.jpg, b.jpg]; copying into a
     * new ArrayList turns the fixed-size Arrays.asList view into a resizable list.
     */
    private ArrayList<String> strToArrayList(String imgsList) {
        List<String> list = Arrays.asList(imgsList.split(","));
        return new ArrayList<String>(list);
    }

    @Override
    protected void lazyFetchData() {
    }

    @OnClick({R.id.iv_back, R.id.ll_feed_good, R.id.iv_feed_share, R.id.iv_feed_add_cart})
    public void onClickViewed(View view) {
        Bundle mBundle;
        switch (view.getId()) {
            // The detail fetch answers through fetchGoodsInfoSuccess, which fills and shows the
            // dialog; nothing happens when the feed has no product UUID.
            case R.id.iv_feed_add_cart:
                if (!mUuid.isEmpty()) {
                    mPresenter.fetchFSGoodsDetail(mUuid);
                    mChooseGoodsUtil.choiceTargetGoods(mUuid);
                }
                break;
            case R.id.iv_feed_share:
                // Sharing continues here at once, or after the permission result arrives.
                initPermission();
                break;
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.ll_feed_good:
                mBundle = new Bundle();
                // Opens the product page for the feed's product with type 0.
                mBundle.putString("uuid", mFeedInfoBase.getProductUuid());
                mBundle.putString("type", "0");
                HolderActivity.startFragment(getContext(), GoodsDetailFragment.class, mBundle);
                break;
        }
    }

    /**
     * If permissions are missing, sharing resumes in onRequestPermissionsResult; the no-network
     * toast is shown in both branches and does not stop the share.
     */
    private void initPermission() {
        if (allPermissionsGranted()) {
            shareLink();
        } else { //if havent permission, will request permission.
            ActivityCompat.requestPermissions(getActivity(), PERMISSION_REQUEST, PERMISSION_REQUEST_CODE);
        }
        if (!NetStateUtils.isHasNet())
            ToastUtil.showToast(getResources().getString(R.string.no_net_hint));
    }

    /**
     * Checks permissions in array order and returns false at the first one not granted; when
     * WRITE_EXTERNAL_STORAGE is reached granted, it also stores a flag and calls
     * MyApp.initEnvironment, so every call has these side effects.
     */
    public boolean allPermissionsGranted() {
        for (String permission : PERMISSION_REQUEST) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                SPManager.sPutBoolean("SP_HAS_WRITE_STORAGE_PERMISSION", true);
                MyApp.initEnvironment();
            }
        }
        return true;
    }

    /**
     * The loading dialog opened here is closed in the completion listener, whether or not the
     * short link succeeds.
     */
    private void shareLink() {
        startLoading();
        DynamicLinkUtil mDynamicLinkUtil = new DynamicLinkUtil();
        DynamicLink.Builder builder = mDynamicLinkUtil.createDynamicLink(mUuid, shareTitle, shareImg);
        builder.buildShortDynamicLink(2)
                .addOnCompleteListener(new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        Uri link;
                        if (task.isSuccessful()) {
                            // Short link created
                            link = task.getResult().getShortLink();
                        } else {
                            // If the short link fails, the long link from the same builder is
                            // shared instead.
                            link = builder.buildDynamicLink().getUri();
                        }

                        stopLoading();
                        // The dialog is built only once, so later shares reuse the first link and
                        // whatever bitmap had loaded by then.
                        if (mShareDialogUtil == null) {
                            mShareDialogUtil = new ShareDialogUtil(getActivity(), link, shareImg,
                                    shareImgBitmap, shareTitle, mUuid);
                        }
                        mShareDialogUtil.show();
                    }
                });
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
    public void showErrorTip(String message) {
        // Errors only close the loading dialog; the message is not shown.
        stopLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees Glide's memory cache, undoes the EventBus registration from initWidget, then
        // detaches the presenter and drops it.
        Glide.get(getContext()).clearMemory();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroyView();
            mPresenter = null;
            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops this fragment, and the key is still passed on to the base class afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popBackStack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchFail(String errorHit) {
        ToastUtil.showToast(errorHit);
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean data) {
        // The dialog is filled with the fetched goods and their main photo before it is shown.
        mChooseGoodsUtil.syncData(data, data.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String result) {
        if (result != null)
            ToastUtil.showToast(result);
        // Posts EVENT_REFRESH_CART so subscribers can reload the cart; a null result only skips
        // the toast.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String permissionMissHint = getResources().getString(R.string.str_permission_miss);
        // All permissions are checked again instead of reading grantResults, so a partial grant
        // still counts as missing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (!allPermissionsGranted()) {
                Toast.makeText(getContext(), permissionMissHint, Toast.LENGTH_SHORT).show();
            } else {
                shareLink();
            }
        }
    }
}
