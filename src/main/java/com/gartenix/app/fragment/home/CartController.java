/*
 * Runs the cart tab as a self-contained view. The cart presenter covers the cart itself: loading
 * it, selecting lines, deleting, moving lines to the wish list, and coupons. The wish-list
 * presenter loads the wish list, adds goods and loads goods details for the choice dialog. Every
 * server answer comes back through the view callbacks and, for the cart, ends in showCart.
 * showCart rewrites the shared line and coupon lists, redraws every section and the totals, and
 * stores the badge count. EventBus events trigger reloads.
 */
package com.gartenix.app.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartenix.app.MyApp;
import com.gartenix.app.R;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.adapter.CartAlsoListAdapter;
import com.gartenix.app.adapter.CartCouponsAdapter;
import com.gartenix.app.adapter.CartGoodsAdapter;
import com.gartenix.app.adapter.CartWishListAdapter;
import com.gartenix.app.base.BaseMvpController;
import com.gartenix.app.bean.CartBuyDataBean;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.HomeActionCouponBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.bean.WishDataBean;
import com.gartenix.app.contract.CartContract;
import com.gartenix.app.contract.WishlistContract;
import com.gartenix.app.fragment.AddMoreGoodsFragment;
import com.gartenix.app.fragment.GoodsDetailFragment;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.presenter.CartPresenter;
import com.gartenix.app.presenter.WishListPresenter;
import com.gartenix.app.ui.dialog.CartCouponDialogUtil;
import com.gartenix.app.ui.dialog.CountEditDialog;
import com.gartenix.app.ui.dialog.DInjectListener;
import com.gartenix.app.ui.dialog.FlashSaleChoiceDialogUtil;
import com.gartenix.app.ui.dialog.RemoveGoodsDialog;
import com.gartenix.app.utils.AppsEventUtils;
import com.gartenix.app.utils.MathUtil;
import com.hb.basemodel.event.RefreshDataEvent;
import com.hb.basemodel.other.UserUtil;
import com.hb.basemodel.utils.SPManager;
import com.hb.basemodel.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's cart tab: the signed-in user's cart lines (select, change the quantity,
 * remove or move to the wish list), its promo codes, totals and checkout, the wish list to add
 * from, and goods to go with it. It keeps the tab badge's count (SP_SAVE_CART_GOODS_NUM).
 */
public class CartController extends BaseMvpController<CartPresenter> implements CartContract.View, WishlistContract.View {

    /**
     * Besides the wish list, this presenter sends the add-to-cart calls and loads the goods
     * details that the choice dialog needs. addCartSuccess then reloads the cart.
     */
    private final WishListPresenter mWishPresenter;
    private final SmartRefreshLayout srl_cart;
    private final View ll_cartEmpty, ll_cartCoupons, ll_cartWishlist, ll_cartAlsoLike, ll_cartSummary, ll_cartBottom, ll_cartFreeShipping;
    private final TextView tv_cartTitle, tv_cartGoodsTotal, tv_cartDiscount, tv_cartShipping, tv_cartFreeShipping, tv_cartTotal, btn_cartCheckout;
    private final ImageView iv_cartSelectAll;
    private final EditText et_cartPromoCode;

    /**
     * mLines and mCoupons are handed to their adapters at construction. showCart refills them in
     * place, so the adapters keep seeing the same list objects.
     */
    private final List<CartBuyDataBean.CartItem> mLines = new ArrayList<>();
    private final List<HomeActionCouponBean> mCoupons = new ArrayList<>();
    private final List<WishDataBean.ProductDtoWrapp> mWishes = new ArrayList<>();
    private final CartGoodsAdapter mGoodsAdapter;
    private final CartCouponsAdapter mCouponsAdapter;
    private final CartWishListAdapter mWishAdapter;
    private final CartAlsoListAdapter mAlsoAdapter;
    private final CountEditDialog mCountEditDialog;
    private final CartCouponDialogUtil mCouponDialog;
    private final FlashSaleChoiceDialogUtil mChooseGoodsUtil;
    /**
     * The last cart shown stays null until the first showCart. Checkout then passes 0 as the order
     * amount.
     */
    private CartBuyDataBean mCart;

    public CartController(Context context) {
        super(context);
        // Because attachToRoot is true, inflate returns this controller, so v is the controller
        // and the later findViewById calls on it find the same views.
        View v = LayoutInflater.from(context).inflate(R.layout.cart_layout, this, true);
        srl_cart = v.findViewById(R.id.srl_cart);
        ll_cartEmpty = v.findViewById(R.id.ll_cartEmpty);
        ll_cartCoupons = v.findViewById(R.id.ll_cartCoupons);
        ll_cartWishlist = v.findViewById(R.id.ll_cartWishlist);
        ll_cartAlsoLike = v.findViewById(R.id.ll_cartAlsoLike);
        ll_cartSummary = v.findViewById(R.id.ll_cartSummary);
        ll_cartBottom = v.findViewById(R.id.ll_cartBottom);
        tv_cartTitle = v.findViewById(R.id.tv_cartTitle);
        tv_cartGoodsTotal = v.findViewById(R.id.tv_cartGoodsTotal);
        tv_cartDiscount = v.findViewById(R.id.tv_cartDiscount);
        tv_cartShipping = v.findViewById(R.id.tv_cartShipping);
        ll_cartFreeShipping = v.findViewById(R.id.ll_cartFreeShipping);
        tv_cartFreeShipping = v.findViewById(R.id.tv_cartFreeShipping);
        tv_cartTotal = v.findViewById(R.id.tv_cartTotal);
        btn_cartCheckout = v.findViewById(R.id.btn_cartCheckout);
        iv_cartSelectAll = v.findViewById(R.id.iv_cartSelectAll);
        et_cartPromoCode = v.findViewById(R.id.et_cartPromoCode);

        mPresenter = new CartPresenter();
        mPresenter.attachView(this);
        mWishPresenter = new WishListPresenter();
        mWishPresenter.attachView(this);

        srl_cart.setEnableLoadMore(false);
        // Pulling down reloads everything through onRefreshView. Each result path calls
        // finishRefresh to stop the spinner.
        srl_cart.setOnRefreshListener(layout -> onRefreshView());

        mGoodsAdapter = new CartGoodsAdapter(mLines);
        mGoodsAdapter.setMListener(new CartGoodsAdapter.OnCartGoodsListener() {
            @Override
            public void onSelect(@NonNull CartBuyDataBean.CartItem item) {
                // Only the opposite of the line's current flag is sent. The line itself is not
                // flipped here; mLines changes only in showCart.
                mPresenter.selectGoods(item.getSkuUuid(), !item.getSelected());
            }

            @Override
            public void onEditCount(@NonNull CartBuyDataBean.CartItem item) {
                // mCountEditDialog is assigned further down in the constructor. This callback runs
                // only on a tap, after construction has finished.
                mCountEditDialog.show(item.getQuantity(), item.getSkuUuid(), item.getProductUuid(), false, item.getStock());
            }

            @Override
            public void onRemove(@NonNull CartBuyDataBean.CartItem item) {
                RemoveGoodsDialog dialog = new RemoveGoodsDialog(getContext(), item.getPhoto(), 0);
                dialog.mListener = new RemoveGoodsDialog.IReceiveListener() {
                    @Override
                    public void sureReceive() {
                        dialog.dismiss();
                        // Deleting the line and moving it to the wish list go through separate
                        // calls. For the move, the cart line is deleted later, in
                        // moveToWishlistSuccess.
                        mPresenter.deleteGoods(item.getSkuUuid());
                    }

                    @Override
                    public void saveToWishlist() {
                        dialog.dismiss();
                        mPresenter.moveToWishlist(item.getProductUuid(), item.getSkuUuid());
                    }
                };
                dialog.show();
            }

            @Override
            public void onOpen(@NonNull CartBuyDataBean.CartItem item) {
                Bundle bundle = new Bundle();
                bundle.putString("uuid", item.getProductUuid());
                bundle.putString("type", "0");
                HolderActivity.startFragment(getContext(), GoodsDetailFragment.class, bundle);
            }
        });
        RecyclerView rv_cartGoods = v.findViewById(R.id.rv_cartGoods);
        rv_cartGoods.setLayoutManager(new LinearLayoutManager(context));
        rv_cartGoods.setNestedScrollingEnabled(false);
        rv_cartGoods.setAdapter(mGoodsAdapter);

        mCouponsAdapter = new CartCouponsAdapter(context, mCoupons);
        mCouponsAdapter.setmListener(new CartCouponsAdapter.ICouponConfirmListener() {
            @Override
            public void applyCouponCode(@NonNull String promoCode) {
                applyPromoCode(promoCode);
            }

            @Override
            public void cancelCoupon() {
                // Goods added later must not bring a code back while the user has taken it off.
                SPManager.sPutBoolean("SP_CART_GOODS_CANCEL_NOC", true);
                // The flag is set before the request, and an empty code is sent in place of one.
                mPresenter.applyCoupon("");
            }
        });
        RecyclerView rv_cartCoupons = v.findViewById(R.id.rv_cartCoupons);
        rv_cartCoupons.setLayoutManager(new LinearLayoutManager(context));
        rv_cartCoupons.setNestedScrollingEnabled(false);
        rv_cartCoupons.setAdapter(mCouponsAdapter);
        mCouponDialog = new CartCouponDialogUtil(context, true, true);

        mWishAdapter = new CartWishListAdapter(context, mWishes);
        // Tapping a wished item loads its details; fetchGoodsInfoSuccess then fills the choice
        // dialog and opens it.
        mWishAdapter.setmListener(uuid -> mWishPresenter.fetchFSGoodsDetail(uuid));
        RecyclerView rv_cartWishlist = v.findViewById(R.id.rv_cartWishlist);
        rv_cartWishlist.setLayoutManager(new LinearLayoutManager(context));
        rv_cartWishlist.setNestedScrollingEnabled(false);
        rv_cartWishlist.setAdapter(mWishAdapter);

        mAlsoAdapter = new CartAlsoListAdapter(context, new ArrayList<>());
        mAlsoAdapter.setmListener(uuid -> mWishPresenter.fetchFSGoodsDetail(uuid));
        RecyclerView rv_cartAlsoLike = v.findViewById(R.id.rv_cartAlsoLike);
        // Two columns for the suggested goods.
        rv_cartAlsoLike.setLayoutManager(new GridLayoutManager(context, 2));
        rv_cartAlsoLike.setNestedScrollingEnabled(false);
        rv_cartAlsoLike.setAdapter(mAlsoAdapter);

        mCountEditDialog = new CountEditDialog(context, true, true);
        mCountEditDialog.setListener((buyCount, isIncr, skuUuid, itemUuid) -> {
            // The dialog reports the change (negative when fewer), the server takes a count to add or take.
            if (buyCount != 0) {
                // For example, going from 5 to 3 reports -2, which is sent as a count of 2, with
                // the direction carried in isIncr. A zero change sends nothing.
                mWishPresenter.operationAddGoods(Math.abs(buyCount), isIncr, skuUuid);
                MyApp.addCart(Math.abs(buyCount), isIncr, skuUuid, itemUuid);
            }
        });
        mChooseGoodsUtil = new FlashSaleChoiceDialogUtil(context, true, true, new DInjectListener() {
            @Override
            public void buy(int count, boolean isIncrease, @NonNull String skuUuid, @NonNull String productUuid,
                            double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
                // Buy now skips the cart: a single-item order form goes straight to payment,
                // flagged true, unlike checkoutSelected's false.
                if (isBuyNow) {
                    List<CartItemReqBean.Items> items = new ArrayList<>();
                    items.add(formItem(productUuid, skuUuid, count));
                    PaymentFragment.open(getContext(), items, paymentGoodsBeanList, true, mCart == null ? 0 : mCart.getAmt());
                } else {
                    mWishPresenter.operationAddGoods(count, isIncrease, skuUuid);
                    MyApp.addCart(count, isIncrease, skuUuid, productUuid);
                    AppsEventUtils.logAddToCartEvent(productUuid, String.valueOf(count), price);
                }
                // The choice dialog is closed after either branch.
                mChooseGoodsUtil.dismiss();
            }

            @Override
            public void lookForSizeChart(GoodsDetailInfoBean mGoodsInfoBase) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("mGoodsInfoBase", mGoodsInfoBase);
                HolderActivity.startFragment(getContext(), GoodsSizeChartFragment.class, bundle);
            }
        });

        // "all" stands for every line. On an empty cart allSelected is false, so the request asks
        // to select all.
        iv_cartSelectAll.setOnClickListener(view -> mPresenter.selectGoods("all", !allSelected()));
        btn_cartCheckout.setOnClickListener(view -> checkoutSelected());
        ll_cartFreeShipping.setOnClickListener(view -> HolderActivity.startFragment(getContext(), AddMoreGoodsFragment.class));
        v.findViewById(R.id.tv_cartCouponsMore).setOnClickListener(view -> mCouponDialog.show(mCoupons));
        v.findViewById(R.id.btn_cartApplyCode).setOnClickListener(view -> {
            String code = et_cartPromoCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(getContext().getString(R.string.cart_enter_promo_code));
                return;
            }
            applyPromoCode(code);
        });
        // After sign-in, the EVENT_LOGIN_SUCCESS event reloads the tab through onEvent.
        v.findViewById(R.id.btn_cartLogin).setOnClickListener(view -> getContext().startActivity(new Intent(getContext(), LoginActivity.class)));
        v.findViewById(R.id.btn_cartGoShopping).setOnClickListener(view ->
                EventBus.getDefault().post(new RefreshDataEvent("EVENT_DEEPLINK_HOME")));

        // Registered here, so onEvent hears refresh events from construction on.
        EventBus.getDefault().register(this);
        onRefreshView();
    }

    /** Loads the cart and the wish list of the signed-in user; logged out, asks to sign in. */
    public void onRefreshView() {
        boolean login = UserUtil.getInstance().isLogin();
        // The sign-in button is looked up each time rather than kept in a field.
        findViewById(R.id.btn_cartLogin).setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            srl_cart.finishRefresh();
            // An empty bean empties every section and stores a badge count taken from the empty
            // bean. showCart relies on the new bean's item, coupon and related lists being
            // non-null.
            showCart(new CartBuyDataBean());
            return;
        }
        mPresenter.fetchCart();
        // Only the first page of ten wished items is loaded.
        mWishPresenter.fetchWishList(1, 10);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        switch (event.getmMsg()) {
            case "EVENT_REFRESH_CART":
            case "EVENT_LOGIN_SUCCESS":
                onRefreshView();
                break;
            case "REFRESH_WISHLIST_FAVORITE":
                // Only the wish-list part: a cart reload could answer after a deletion under way.
                if (UserUtil.getInstance().isLogin()) {
                    mWishPresenter.fetchWishList(1, 10);
                }
                break;
            default:
                break;
        }
    }

    private void applyPromoCode(String promoCode) {
        // Choosing a code clears the flag that cancelCoupon set, so codes may again be applied to
        // the cart.
        SPManager.sPutBoolean("SP_CART_GOODS_CANCEL_NOC", false);
        mPresenter.applyCoupon(promoCode);
    }

    private boolean allSelected() {
        for (CartBuyDataBean.CartItem line : mLines) {
            if (!line.getSelected()) {
                return false;
            }
        }
        // An empty cart counts as not all selected, so the select-all icon stays unchecked.
        return !mLines.isEmpty();
    }

    private static CartItemReqBean.Items formItem(String productUuid, String skuUuid, int quantity) {
        CartItemReqBean.Items item = new CartItemReqBean.Items();
        item.setProductUuid(productUuid);
        item.setSkuUuid(skuUuid);
        item.setQuantity(quantity);
        return item;
    }

    /** The selected lines go to the payment screen as the order form. */
    private void checkoutSelected() {
        List<CartItemReqBean.Items> items = new ArrayList<>();
        List<PaymentGoodsBean> goods = new ArrayList<>();
        for (CartBuyDataBean.CartItem line : mLines) {
            if (!line.getSelected()) {
                continue;
            }
            items.add(formItem(line.getProductUuid(), line.getSkuUuid(), line.getQuantity()));
            PaymentGoodsBean bean = new PaymentGoodsBean();
            bean.setUuid(line.getSkuUuid());
            bean.setProductUuid(line.getProductUuid());
            bean.setName(line.getName());
            bean.setColor(line.getColor());
            bean.setSize(line.getSize());
            bean.setPhotosStr(line.getPhoto());
            bean.setPriceRetail(line.getPriceRetail());
            bean.setPriceOrigin(line.getPriceOrigin());
            bean.setQuantity(line.getQuantity());
            goods.add(bean);
        }
        if (items.isEmpty()) {
            ToastUtil.showToast(getContext().getString(R.string.cart_select_goods));
            return;
        }
        PaymentFragment.open(getContext(), items, goods, false, mCart == null ? 0 : mCart.getAmt());
    }

    private void showCart(CartBuyDataBean cart) {
        // The lists are refilled before allSelected and the selected count run below, so both read
        // the new cart.
        mCart = cart;
        mLines.clear();
        mLines.addAll(cart.getItems());
        mGoodsAdapter.notifyDataSetChanged();
        mCoupons.clear();
        mCoupons.addAll(cart.getCoupons());
        // The coupons adapter gets the goods total along with the coupons.
        mCouponsAdapter.productAmt(cart.getAmtSkus());
        mCouponsAdapter.notifyDataSetChanged();
        mAlsoAdapter.setList(cart.getRelations());
        boolean empty = mLines.isEmpty();
        tv_cartTitle.setText(empty ? getContext().getString(R.string.cart_title)
                : getContext().getString(R.string.cart_title_count, cart.getSum()));
        ll_cartEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        ll_cartSummary.setVisibility(empty ? View.GONE : View.VISIBLE);
        ll_cartBottom.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Coupons stay hidden on an empty cart even if the server sends some.
        ll_cartCoupons.setVisibility(empty || mCoupons.isEmpty() ? View.GONE : View.VISIBLE);
        ll_cartAlsoLike.setVisibility(cart.getRelations().isEmpty() ? View.GONE : View.VISIBLE);
        iv_cartSelectAll.setImageResource(allSelected() ? R.mipmap.allwees_circle_theme_color_check
                : R.mipmap.allwees_circle_gray_default);
        tv_cartGoodsTotal.setText(MathUtil.Companion.formatPriceHtml(cart.getAmtSkus()));
        // The discount is negated so that it reads as a deduction.
        tv_cartDiscount.setText(MathUtil.Companion.formatPriceHtml(-cart.getCouponDiscount()));
        tv_cartShipping.setText(MathUtil.Companion.formatPriceHtml(cart.getAmtShipping()));
        // What the selected goods lack for free shipping; its row opens goods to add.
        ll_cartFreeShipping.setVisibility(cart.getAmtToFreeShipping() > 0 ? View.VISIBLE : View.GONE);
        tv_cartFreeShipping.setText(getContext().getString(R.string.cart_free_shipping_lack,
                MathUtil.Companion.formatPrice(cart.getAmtToFreeShipping())));
        tv_cartTotal.setText(MathUtil.Companion.formatPriceHtml(cart.getAmt()));
        // The checkout count adds up quantities, not lines. For example, two selected lines of 2
        // and 3 give 5, while 0 disables the button.
        int selected = 0;
        for (CartBuyDataBean.CartItem line : mLines) {
            selected += line.getSelected() ? line.getQuantity() : 0;
        }
        btn_cartCheckout.setText(getContext().getString(R.string.cart_checkout, selected));
        btn_cartCheckout.setEnabled(selected > 0);
        // Each redraw replaces whatever is typed in the field with the code the cart holds.
        et_cartPromoCode.setText(cart.getPromoCode());
        // The tab badge shows how many goods the cart holds.
        SPManager.sPutInt("SP_SAVE_CART_GOODS_NUM", cart.getSum());
        // The event is posted after the count is saved, so listeners read the new value.
        EventBus.getDefault().post(new RefreshDataEvent("EVNET_CHANGE_CURRENT_CART_NUM"));
    }

    @Override
    public void fetchCartSuccess(CartBuyDataBean result) {
        srl_cart.finishRefresh();
        showCart(result);
    }

    @Override
    public void moveToWishlistSuccess(String skuUuid) {
        // This controller also handles that event and reloads its own wish list. The cart line is
        // then deleted with a separate call.
        EventBus.getDefault().post(new RefreshDataEvent("REFRESH_WISHLIST_FAVORITE"));
        mPresenter.deleteGoods(skuUuid);
    }

    @Override
    public void fetchSuccess(WishDataBean result) {
        mWishes.clear();
        mWishes.addAll(result.getResults());
        mWishAdapter.notifyDataSetChanged();
        ll_cartWishlist.setVisibility(mWishes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void fetchGoodsInfoSuccess(GoodsDetailInfoBean result) {
        // The dialog is filled with the goods before it is shown.
        mChooseGoodsUtil.syncData(result, result.getMainPhoto());
        mChooseGoodsUtil.show();
    }

    @Override
    public void addCartSuccess(String msg) {
        ToastUtil.showToast(msg);
        mPresenter.fetchCart();
    }

    @Override
    public void fetchNetWorkState(boolean unknownNet) {
        ToastUtil.showToast(getContext().getString(R.string.no_net_hint));
    }

    @Override
    public void fetchFail(String msg) {
        // A failure also ends the pull-to-refresh spinner.
        srl_cart.finishRefresh();
        ToastUtil.showToast(msg);
    }

    @Override
    public void startLoading() {
        showProgressDialog();
    }

    @Override
    public void stopLoading() {
        hideProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtil.showToast(msg);
    }
}
