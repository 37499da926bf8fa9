/*
 * Runs checkout for a set of cart items. open serializes the items into a CartItemReqBean JSON
 * form and starts this fragment with that form and the goods to show. Data loading fetches the
 * address book and a server preview of the order; the preview returns the payment methods, the
 * promo code, the price rows and the total. The preview runs again whenever the payment method or
 * promo code changes. Placing the order requires a preview, an address and a method, and confirms
 * the phone first for cash on delivery. The presenter then creates the order, and the created
 * order goes to ContinuePayment.pay as a first payment, while the event bus brings in address-book
 * changes and the code chosen in the coupon dialog.
 */
package com.gartenix.app.fragment.pay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.adapter.PaymentCastDetailAdapter;
import com.gartenix.app.adapter.PaymentMethodAdapter;
import com.gartenix.app.adapter.PmGoodsAdapter;
import com.gartenix.app.base.BaseMvpQmuiFragment;
import com.gartenix.app.bean.AddressBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.CheckoutBean;
import com.gartenix.app.bean.CreateAddressBean;
import com.gartenix.app.bean.OrderDetailBean;
import com.gartenix.app.bean.PaymentCastBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.PaymentGoodsListBean;
import com.gartenix.app.bean.PaymentMethodItemBean;
import com.gartenix.app.contract.PaymentContract;
import com.gartenix.app.fragment.address.AddressManagerFragment;
import com.gartenix.app.fragment.home.classify.PaymentGuaranteeFragment;
import com.gartenix.app.presenter.PaymentPresenter;
import com.gartenix.app.ui.dialog.ExplainPaymentCodDialogUtil;
import com.gartenix.app.ui.dialog.PmCouponSelectDialogUtil;
import com.gartenix.app.ui.dialog.PmGoodsDialogUtil;
import com.gartenix.app.ui.dialog.PmPayEditPhoneDialog;
import com.gartenix.app.ui.dialog.PmPhoneCheckUtil;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.LocaleUtil;
import com.gartenix.app.utils.MathUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.utils.JsonUtils;
import com.hb.basemodel.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout (args isBuyNow, region, phoneNum, orderForm = JSON CartItemReqBean, paymentGoodsList):
 * the user's default address, the goods, the payment method, the promo code and the price
 * breakdown the server computes; placing the order goes on to the SMS confirmation of a
 * cash-on-delivery order or to the card form.
 */
public class PaymentFragment extends BaseMvpQmuiFragment<PaymentPresenter> implements PaymentContract.View {

    /**
     * Item types for the price rows the cast adapter draws: goods total, shipping and coupon
     * discount.
     */
    private static final int ITEM_TYPE_TOTAL = 0, ITEM_TYPE_SHIPPING = 1, ITEM_TYPE_COUPON_DISCOUNT = 7;

    private View mRootView;
    private TextView tv_pmAddressName, tv_pmAddressPhone, tv_pmAddressDetail, tv_pmNoAddress, tv_pmCouponValue,
            tv_pmTotal, tv_pmGoodsCount;
    private View ll_pmAddress;

    private boolean isBuyNow;
    /**
     * The same form and buy-now flag are sent with every preview and with order creation.
     */
    private String mOrderForm = "";
    /**
     * Holds all goods from the arguments; mShownGoods holds the first four of them for the row.
     */
    private final List<PaymentGoodsBean> mGoods = new ArrayList<>();
    private final List<PaymentGoodsBean> mShownGoods = new ArrayList<>();
    private final List<PaymentMethodItemBean> mMethods = new ArrayList<>();
    private final List<PaymentCastBean> mCasts = new ArrayList<>();
    private PaymentMethodAdapter mMethodAdapter;
    private PaymentCastDetailAdapter mCastAdapter;
    private PmGoodsDialogUtil mGoodsDialog;
    private ExplainPaymentCodDialogUtil mExplainDialog;
    private PmPhoneCheckUtil mPhoneCheckUtil;
    private PmPayEditPhoneDialog mEditPhoneDialog;
    private PmCouponSelectDialogUtil mCouponDialog;

    private CheckoutBean mCheckout;
    /** The user's default address; null while the user has none. */
    private CreateAddressBean mAddress;
    /** null until the server priced the order: a cart order then takes the cart's code. */
    private String mPromoCode = null;
    /**
     * The chosen method's type. It is "" until the user picks one, and until then no method shows
     * as selected.
     */
    private String mPaymentType = "";
    /**
     * Starts from the phoneNum argument and is replaced by the default address's phone or by the
     * edit-phone dialog. It is sent with the order and passed on to the COD confirmation.
     */
    private String mPhone = "";

    /** Opens the checkout of these items (their goods shown on it) and logs it, worth price. */
    public static void open(Context context, List<CartItemReqBean.Items> items, List<PaymentGoodsBean> goods,
                            boolean isBuyNow, double price) {
        // Platform and type are fixed values. It is the JSON string, not the bean, that travels in
        // the arguments.
        CartItemReqBean form = new CartItemReqBean();
        form.setItems(items);
        form.setPlatform("ANDROID");
        form.setType("0");
        form.setXplatform("ANDROID");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBuyNow", isBuyNow);
        bundle.putString("region", LocaleUtil.getInstance().getRegion());
        bundle.putString("phoneNum", "");
        bundle.putString("orderForm", JsonUtils.serialize(form));
        PaymentGoodsListBean goodsList = new PaymentGoodsListBean();
        // A null goods list becomes an empty one, and a copy is stored so later changes to the
        // caller's list do not reach the arguments.
        goodsList.setPaymentGoodsListBean(goods == null ? new ArrayList<>() : new ArrayList<>(goods));
        bundle.putSerializable("paymentGoodsList", goodsList);
        HolderActivity.startFragment(context, PaymentFragment.class, bundle);
        ArrayList<String> skus = new ArrayList<>();
        for (CartItemReqBean.Items item : items) {
            skus.add(item.getSkuUuid());
        }
        // The checkout is logged with the form's uuid, the sku of each item and the price the
        // caller passed.
        AppsEventUtils.logCheckOutEvent(form.getUuid(), skus, "", price);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        mPresenter = new PaymentPresenter();
        mPresenter.attachView(this);
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        // getArguments is read without a null check, so the fragment must be started with
        // arguments, as open does.
        isBuyNow = args.getBoolean("isBuyNow", false);
        mOrderForm = args.getString("orderForm", "");
        mPhone = args.getString("phoneNum", "");
        PaymentGoodsListBean goods = (PaymentGoodsListBean) args.getSerializable("paymentGoodsList");
        // A missing paymentGoodsList leaves mGoods empty, so no goods are shown.
        if (goods != null) {
            mGoods.addAll(goods.getPaymentGoodsListBean());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        ((TextView) find(R.id.tv_topTitle)).setText(R.string.pm_title);
        ll_pmAddress = find(R.id.ll_pmAddress);
        tv_pmAddressName = find(R.id.tv_pmAddressName);
        tv_pmAddressPhone = find(R.id.tv_pmAddressPhone);
        tv_pmAddressDetail = find(R.id.tv_pmAddressDetail);
        tv_pmNoAddress = find(R.id.tv_pmNoAddress);
        tv_pmCouponValue = find(R.id.tv_pmCouponValue);
        tv_pmTotal = find(R.id.tv_pmTotal);
        tv_pmGoodsCount = find(R.id.tv_pmGoodsCount);

        // Four goods at most in the row; the dialog lists them all.
        mShownGoods.addAll(mGoods.subList(0, Math.min(4, mGoods.size())));
        RecyclerView rv_pmGoods = find(R.id.rv_pmGoods);
        rv_pmGoods.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter gets both the shown goods and all goods; tapping any of them opens the
        // dialog listing all goods.
        PmGoodsAdapter goodsAdapter = new PmGoodsAdapter(getContext(), mShownGoods, mGoods, getResources().getDisplayMetrics());
        goodsAdapter.setOnItemClickListener((adapter, v, position) -> mGoodsDialog.show(mGoods));
        rv_pmGoods.setAdapter(goodsAdapter);
        // The count sums quantities, not lines: two goods with quantities 2 and 3 show as 5.
        int count = 0;
        for (PaymentGoodsBean bean : mGoods) {
            count += bean.getQuantity();
        }
        tv_pmGoodsCount.setText(getString(R.string.pm_goods_count, count));

        RecyclerView rv_pmMethods = find(R.id.rv_pmMethods);
        rv_pmMethods.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pmMethods.setNestedScrollingEnabled(false);
        mMethodAdapter = new PaymentMethodAdapter(mMethods);
        mMethodAdapter.setListener(new PaymentMethodAdapter.SelectTargetListener() {
            @Override
            public void choiceIndex(int position, @NonNull PaymentMethodItemBean paymentMethod) {
                // The COD fee depends on the method, so the server prices the order again.
                mPaymentType = paymentMethod.getType();
                preview();
            }

            @Override
            public void choiceDescBtn(@NonNull String desc) {
                mExplainDialog.showMoreCod(desc);
            }
        });
        rv_pmMethods.setAdapter(mMethodAdapter);

        RecyclerView rv_pmCast = find(R.id.rv_pmCast);
        rv_pmCast.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_pmCast.setNestedScrollingEnabled(false);
        mCastAdapter = new PaymentCastDetailAdapter(mCasts);
        mCastAdapter.setListener(new PaymentCastDetailAdapter.ICallbackUsageListener() {
            @Override
            public void callbackAbout(int model) {
                mExplainDialog.showModelCod();
            }

            @Override
            public void callCouponItemClick() {
                // The coupon row of the price breakdown opens the same coupon dialog as the coupon
                // bar.
                showCoupons();
            }
        });
        rv_pmCast.setAdapter(mCastAdapter);

        // The dialogs are created after the listeners above that use them; those lambdas read the
        // fields only when they run, after this method has finished.
        mGoodsDialog = new PmGoodsDialogUtil(getContext(), true, true);
        mExplainDialog = new ExplainPaymentCodDialogUtil(getContext(), true, true);
        mEditPhoneDialog = new PmPayEditPhoneDialog(getContext());
        // A new phone replaces both mPhone and the shown phone, and is written into the still-open
        // phone-check dialog, so confirming sends the edited number.
        mEditPhoneDialog.setListener(phone -> {
            mPhone = phone;
            mEditPhoneDialog.dismiss();
            tv_pmAddressPhone.setText(phone);
            mPhoneCheckUtil.syncData(phone);
        });
        mPhoneCheckUtil = new PmPhoneCheckUtil(getContext(), true, true);
        mPhoneCheckUtil.setListener(new PmPhoneCheckUtil.CallbackOperateListener() {
            @Override
            public void exitOptionalEdit() {
                // Edit opens the phone editor with the current phone; Yes closes the check and
                // creates the order.
                mEditPhoneDialog.syncData(mPhone);
                mEditPhoneDialog.show();
            }

            @Override
            public void exitOptionalYes() {
                mPhoneCheckUtil.dismiss();
                createOrder();
            }
        });

        // One handler serves these five views, and each id must exist in the layout, because find
        // returns whatever findViewById gives.
        for (int id : new int[]{R.id.iv_back, R.id.ll_pmCoupon, R.id.ll_pmGuarantee, R.id.tv_pmNoAddress, R.id.btn_pmPlaceOrder}) {
            find(id).setOnClickListener(this::onClickViewed);
        }
    }

    /**
     * Looks views up under the root saved in onViewCreated, so it works only after that method has
     * run. The cast is unchecked, so a wrong target type fails where the result is used.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return (T) mRootView.findViewById(id);
    }

    @Override
    protected void lazyFetchData() {
        // The address and the preview are fetched independently; placeOrder needs both mCheckout
        // and mAddress before it goes on.
        mPresenter.fetchAddressList();
        preview();
    }

    private void preview() {
        // mPromoCode is the code from the last successful preview, so a method change keeps the
        // applied code; the first call sends null.
        mPresenter.previewOrder(mOrderForm, mPromoCode, mPaymentType, isBuyNow);
    }

    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popBackStack();
                break;
            case R.id.ll_pmCoupon:
                showCoupons();
                break;
            case R.id.ll_pmGuarantee:
                HolderActivity.startFragment(getContext(), PaymentGuaranteeFragment.class);
                break;
            case R.id.tv_pmNoAddress:
                HolderActivity.startFragment(getContext(), AddressManagerFragment.class);
                break;
            case R.id.btn_pmPlaceOrder:
                placeOrder();
                break;
            default:
                break;
        }
    }

    private void showCoupons() {
        // Without a preview there are no coupons to list; the dialog is built anew on each tap.
        if (mCheckout == null) {
            return;
        }
        mCouponDialog = new PmCouponSelectDialogUtil(getContext(), getChildFragmentManager());
        // showNow commits the dialog synchronously, so the dialog exists before setData fills it
        // with the preview's coupons and current code.
        mCouponDialog.showNow(getChildFragmentManager(), "coupons");
        mCouponDialog.setData(mCheckout.getCoupons(), mCheckout.getPromoCode());
    }

    /** Refuses an order without an address or payment method; a COD order first confirms the phone. */
    private void placeOrder() {
        // With no preview there is no price yet, so the tap does nothing.
        if (mCheckout == null) {
            return;
        }
        if (mAddress == null) {
            ToastUtil.showToast(getString(R.string.pm_add_address));
            return;
        }
        if (mPaymentType.isEmpty()) {
            ToastUtil.showToast(getString(R.string.pm_choose_payment));
            return;
        }
        // Only cash on delivery confirms the phone; createOrder then runs from the check dialog's
        // Yes.
        if ("COD".equals(mPaymentType)) {
            mPhoneCheckUtil.show(getString(R.string.pm_confirm_phone), mPhone);
        } else {
            createOrder();
        }
    }

    private void createOrder() {
        // Sends the code from the last successful preview. mCheckout is non-null here because
        // placeOrder returns early otherwise.
        mPresenter.createOrder(mOrderForm, mCheckout.getPromoCode(), mPaymentType, mPhone, isBuyNow);
    }

    /**
     * The code picked in the coupon dialog ("" takes it off), which the server prices or refuses;
     * an address added or changed in the address book.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        if ("EVENT_REFRESH_ADDRESS_LIST".equals(event.getmMsg())) {
            mPresenter.fetchAddressList();
        } else if ("EVENT_PM_COUPON_SELECT".equals(event.getmMsg())) {
            // mCouponDialog stays null until showCoupons has run once.
            if (mCouponDialog != null) {
                mCouponDialog.dismiss();
            }
            // The picked code goes to a preview but not into mPromoCode. Only a successful preview
            // stores a code, so a refused code leaves the previous one in place.
            mPresenter.previewOrder(mOrderForm, (String) event.getData(), mPaymentType, isBuyNow);
        }
    }

    @Override
    public void previewOrderSuccess(CheckoutBean result) {
        mCheckout = result;
        // From here on, every preview and the created order use the code the server accepted.
        mPromoCode = result.getPromoCode();
        mMethods.clear();
        mMethods.addAll(result.getPaymentMethods());
        // The server's list replaces the old one, and the selection is restored by type. If the
        // chosen method is no longer offered, none is selected while mPaymentType keeps its old
        // type.
        for (PaymentMethodItemBean method : mMethods) {
            method.setSelect(method.getType().equals(mPaymentType));
        }
        mMethodAdapter.notifyDataSetChanged();
        tv_pmCouponValue.setText(result.getPromoCode().isEmpty() ? getString(R.string.pm_choose_coupon)
                : result.getPromoCode());

        // Rows are rebuilt on each preview: goods total and shipping always, and the discount only
        // when it is above zero. For example, goods 50, shipping 5 and discount 0 give two rows.
        mCasts.clear();
        mCasts.add(cast(ITEM_TYPE_TOTAL, result.getAmtSkus()));
        mCasts.add(cast(ITEM_TYPE_SHIPPING, result.getAmtShipping()));
        if (result.getCouponDiscount() > 0) {
            mCasts.add(cast(ITEM_TYPE_COUPON_DISCOUNT, result.getCouponDiscount()));
        }
        mCastAdapter.notifyDataSetChanged();
        tv_pmTotal.setText(MathUtil.Companion.formatPriceHtml(result.getAmt()));
    }

    /** The default address comes first; the order's phone is its phone, "(area)number". */
    @Override
    public void fetchAddressSuccess(AddressBean result) {
        // Only the first result is used; an empty list clears the address and shows the
        // add-address link instead.
        mAddress = result.getResults().isEmpty() ? null : result.getResults().get(0);
        ll_pmAddress.setVisibility(mAddress == null ? View.GONE : View.VISIBLE);
        tv_pmNoAddress.setVisibility(mAddress == null ? View.VISIBLE : View.GONE);
        if (mAddress != null) {
            // Rebuilds the phone from the address, so area 12 and number 345678 give "(12)345678".
            // This replaces any phone edited earlier, and it runs again on each address-book
            // event.
            mPhone = "(" + mAddress.getPhoneAreaCode() + ")" + mAddress.getPhone();
            // An empty middle name leaves a trailing space, which trim removes.
            tv_pmAddressName.setText((mAddress.getFirstName() + " " + mAddress.getMiddleName()).trim());
            tv_pmAddressPhone.setText(mPhone);
            tv_pmAddressDetail.setText(getString(R.string.pm_address, mAddress.getStreet(), mAddress.getStreetNo(),
                    mAddress.getZipCode(), mAddress.getCity()));
        }
    }

    private static PaymentCastBean cast(int type, double price) {
        PaymentCastBean bean = new PaymentCastBean();
        bean.setItemType(type);
        bean.setCastPrice(price);
        return bean;
    }

    /** The order exists, unpaid: confirm it by SMS (cash on delivery) or pay it by card. */
    @Override
    public void createOrderSuccess(OrderDetailBean result) {
        AppsEventUtils.logCreateOrderEvent(result.getUuid(), result.getAmt());
        // The cart is refreshed once the order has been created.
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_REFRESH_CART"));
        ArrayList<String> goodsIds = new ArrayList<>();
        for (PaymentGoodsBean bean : mGoods) {
            // Product uuids of the checkout goods serve as the goods ids, whereas ContinuePayment
            // passes the order items' numbers.
            goodsIds.add(bean.getProductUuid());
        }
        // isFirstPay is true, so COD gets isFirstPay and the card form gets isContinuePay false.
        // The type used is the created order's, not mPaymentType.
        ContinuePayment.pay(getContext(), result.getUuid(), result.getPaymentType(), result.getAmt(), goodsIds, mPhone, true);
        // This screen is popped after the next one has been started.
        popBackStack();
    }

    @Override
    public void fetchFail(String msg) {
        ToastUtil.showToast(msg);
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
        // Pairs with the register in initView.
        EventBus.getDefault().unregister(this);
        mPresenter.onDestroyView();
    }
}
