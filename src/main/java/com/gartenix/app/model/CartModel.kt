/*
 * Sends the cart page's requests: a GET for the cart, POSTs that select, delete or apply a code,
 * and a POST that adds a product to the user's collection. Each method builds its URL from
 * AppConfig.getRootHost() plus a fixed path and sends its fields as form params. It wraps the
 * caller's listener in objectCallback, so a code-1 answer hands its data to onSuccess and other
 * codes hand their msg to onFail. No state is kept between calls.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.contract.CartContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

/**
 * Cart calls under /api/v1/cart; each change is answered with the whole cart.
 */
class CartModel : CartContract.Model {

    override fun fetchCart(listener: BaseModelResponseListener<CartBuyDataBean>) {
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/cart", "0", HashMap<String, String>(), objectCallback(listener))
    }

    override fun selectGoods(skuUuid: String, selected: Boolean, listener: BaseModelResponseListener<CartBuyDataBean>) {
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("skuUuid", skuUuid))
        // selected is sent as the text true or false.
        params.add(OkHttpUtils.Param("selected", selected.toString()))
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/cart/select", "1", objectCallback(listener), params)
    }

    override fun deleteGoods(skuUuids: String, listener: BaseModelResponseListener<CartBuyDataBean>) {
        val params = ArrayList<OkHttpUtils.Param>()
        // skuUuids goes as one field, so any joining of several ids into this string is done by
        // the caller.
        params.add(OkHttpUtils.Param("skuUuids", skuUuids))
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/cart/delete", "1", objectCallback(listener), params)
    }

    override fun applyCoupon(promoCode: String, listener: BaseModelResponseListener<CartBuyDataBean>) {
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("promoCode", promoCode))
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/cart/coupon", "1", objectCallback(listener), params)
    }

    override fun operationFavoriteAdd(uuid: String, listener: BaseModelResponseListener<Any>) {
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        // The answer is typed Any, so the listener learns only success or failure here, not a new
        // cart.
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/user/collection/product/add", "1", objectCallback(listener), params)
    }
}
