package com.gartenix.app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gartenix.app.MyApp;
import com.gartenix.app.activity.HolderActivity;
import com.gartenix.app.activity.LoginActivity;
import com.gartenix.app.bean.CartItemReqBean;
import com.gartenix.app.bean.GoodsDetailInfoBean;
import com.gartenix.app.bean.PaymentGoodsBean;
import com.gartenix.app.fragment.goods.GoodsSizeChartFragment;
import com.gartenix.app.fragment.pay.PaymentFragment;
import com.gartenix.app.utils.AppsEventUtils;
import com.hb.basemodel.other.UserUtil;

import java.util.Collections;
import java.util.List;

/**
 * What a goods list does with the size / colour picker's choice: the size chart opens, a signed-out
 * user goes to the login, a buy-now SKU goes to the payment screen (PaymentFragment.open) and any
 * other into the cart.
 */
public abstract class GoodsChoiceListener implements DInjectListener {

    /**
     * Used to start the size chart, login and payment screens.
     */
    private final Context context;

    public GoodsChoiceListener(Context context) {
        this.context = context;
    }

    /** The screen's presenter puts the SKU into the user's cart. */
    protected abstract void addGoods(int count, boolean increase, String skuUuid);

    /** The choice is handled: the picker closes. */
    protected abstract void done();

    @Override
    public void lookForSizeChart(GoodsDetailInfoBean goodsInfo) {
        // Without goods info, no size chart opens.
        if (goodsInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("mGoodsInfoBase", goodsInfo);
        HolderActivity.startFragment(context, GoodsSizeChartFragment.class, bundle);
    }

    @Override
    public void buy(int count, boolean increase, String skuUuid, String goodsId, double price, boolean isBuyNow, List<PaymentGoodsBean> paymentGoodsBeanList) {
        // A signed-out user only reaches the login screen, carrying the buy-now flag. Nothing is
        // bought or added, and done is not called, so the picker stays open.
        if (!UserUtil.getInstance().isLogin()) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isBuyNow", isBuyNow);
            context.startActivity(intent);
            return;
        }
        if (isBuyNow) {
            // Buy now skips the cart: one item with this count, SKU and goods id goes straight to
            // payment.
            CartItemReqBean.Items item = new CartItemReqBean.Items();
            item.setQuantity(count);
            item.setSkuUuid(skuUuid);
            item.setProductUuid(goodsId);
            PaymentFragment.open(context, Collections.singletonList(item), paymentGoodsBeanList, true, price);
        } else {
            addGoods(count, increase, skuUuid);
            // Runs after the presenter's add. The add-to-cart event logs the count as a string.
            MyApp.addCart(count, increase, skuUuid, goodsId);
            AppsEventUtils.logAddToCartEvent(goodsId, String.valueOf(count), price);
        }
        // Reached after both the buy-now path and the cart path.
        done();
    }
}
