/*
 * Checkout requests: the user's shipping addresses, an order preview and order creation. Preview
 * and create share formParams, so both send the same order form, promo code, payment type and
 * buy-now flag, and create adds the phone number on top. Every answer is read by objectCallback.
 */
package com.gartenix.app.model

import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CheckoutBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.PaymentContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.http.OkHttpUtils

class PaymentModel : PaymentContract.Model {

    override fun fetchAddressList(listener: BaseModelResponseListener<AddressBean>) {
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/user/shippingAddress", "0", HashMap<String, String>(), objectCallback(listener))
    }

    override fun previewOrder(orderForm: String, promoCode: String?, paymentType: String, isBuyNow: Boolean,
                              listener: BaseModelResponseListener<CheckoutBean>) {
        val params = formParams(orderForm, promoCode, paymentType, isBuyNow)
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/orders/preview", "1", objectCallback(listener), params)
    }

    override fun createOrder(orderForm: String, promoCode: String?, paymentType: String, phone: String,
                             isBuyNow: Boolean, listener: BaseModelResponseListener<OrderDetailBean>) {
        val params = formParams(orderForm, promoCode, paymentType, isBuyNow)
        // Only creation sends a phone; formParams builds a fresh list per call, so this add never
        // reaches a later preview.
        params.add(OkHttpUtils.Param("phone", phone))
        OkHttpUtils.post(AppConfig.getRootHost() + "/api/v1/orders/create", "1", objectCallback(listener), params)
    }

    /**
     * Field order is orderForm, promoCode when not null, paymentType, then isBuyNow, which is sent
     * as the text true or false.
     */
    private fun formParams(orderForm: String, promoCode: String?, paymentType: String, isBuyNow: Boolean): ArrayList<OkHttpUtils.Param> {
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("orderForm", orderForm))
        // Left out, the server takes the cart's code for a cart order.
        if (promoCode != null) {
            params.add(OkHttpUtils.Param("promoCode", promoCode))
        }
        params.add(OkHttpUtils.Param("paymentType", paymentType))
        params.add(OkHttpUtils.Param("isBuyNow", isBuyNow.toString()))
        return params
    }
}
