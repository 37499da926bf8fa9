/*
 * Sends the order-related HTTP requests (order list, receipt confirmation, repurchase, pre-cancel,
 * EBANX and PayPal sale creation) to paths under AppConfig.getRootHost() through OkHttpUtils. Each
 * method builds its URL and parameters, issues one get or post with an anonymous ResultCallback,
 * and reports the reply to the caller's BaseModelResponseListener. A reply with code == 1 forwards
 * either data or msg, and any other reply forwards only msg. No state is kept between calls, so
 * the methods can be called in any order. On a token-invalid reply, each request posts a
 * RefreshDataEvent on the default EventBus rather than calling the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.EBANXResultBean
import com.gartenix.app.bean.OrderBean
import com.gartenix.app.bean.OrderPreCancelBean
import com.gartenix.app.bean.PayPalResultBean
import com.gartenix.app.contract.OrderContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.http.OkHttpUtils.Param
import org.greenrobot.eventbus.EventBus

class OrderModel : OrderContract.Model {

    /**订单列表
     */
    override fun fetchOrderList(hsMap: HashMap<String, String>, listener: BaseModelResponseListener<OrderBean>?) {
        // The caller's filters in hsMap go into the query string via attachHttpGetParams, while
        // allParams stays an empty map.
        val url = AppConfig.getRootHost() + "/api/v1/user/orders"
        val allParams: HashMap<String, String> = HashMap<String, String>() as HashMap<String, String>
        val url1 = OkHttpUtils.attachHttpGetParams(url, hsMap)
        OkHttpUtils.get(url1, "0", allParams, object : OkHttpUtils.ResultCallback<BaseObjectBean<OrderBean>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<OrderBean>?) {
                // Only code 1 counts as success, and the listener gets data as is, which may be
                // null.
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // listener is nullable in the signature but is dereferenced with !!, so it
                    // must be non-null by the time any reply arrives.
                    listener!!.onSuccess(responseBean.data)
                } else {//接口调用成功返回,结果异常
                    // If the body is null or has no msg, the listener gets no callback at all, so
                    // the caller must not wait on one.
                    responseBean?.msg?.let { listener!!.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回
                // An exception with a null message also ends without any listener callback.
                exception.message?.let { listener!!.onFail(it) }
            }

            override fun onTokenInvalid() {
                // Token expiry is broadcast app-wide rather than reported as a failure, so this
                // listener never hears about it.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    /**订单确认收货
     *
     */
    override fun receiveGoodsRequest(orderId: String?, listener: BaseModelResponseListener<String>) {
        // orderId is placed raw in the path, for example "A1" gives
        // ".../orders/A1/confirmShipping", and a null becomes the text "null" through Kotlin
        // string concatenation.
        val url = AppConfig.getRootHost() + "/api/v1/user/orders/" + orderId + "/confirmShipping"
        val paramList: ArrayList<Param> = ArrayList<Param>()
        // The list stays empty, so the POST carries no form fields and the order is identified
        // only by the path.
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any?>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<Any?>?) {
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // On success the listener receives the server's msg text, not data.
                    listener.onSuccess(responseBean.msg)
                } else {//接口调用成功返回,结果异常
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, paramList)
    }

    /**添加到再次购买
     */
    override fun requestRepurchase(orderId: String?, listener: BaseModelResponseListener<String>) {
        // As in receiveGoodsRequest, the order id is only in the path, and a null id becomes
        // "null".
        val url = AppConfig.getRootHost() + "/api/v1/cart/repurchase/" + orderId
        val paramList: ArrayList<Param> = ArrayList<Param>()
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any?>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<Any?>?) {
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // Success again hands back msg rather than data.
                    listener.onSuccess(responseBean.msg)
                } else {//接口调用成功返回,结果异常
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回，不通知 listener
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, paramList)
    }

    /**订单取消
     */
    override fun requestPreCancel(orderUuid: String?, orderItemUuid: String?, listener: BaseModelResponseListener<OrderPreCancelBean?>) {
        // Both ids are appended to the query as they are, without encoding, for example "u1" and
        // "i2" give "...pre-cancel?orderUuid=u1&orderItemUuid=i2".
        val url = AppConfig.getRootHost() + "/api/v1/user/order/pre-cancel" + "?orderUuid=" +
                orderUuid +
                "&orderItemUuid=" + orderItemUuid
        val allParams: HashMap<String, String> = HashMap<String, String>() as HashMap<String, String>
        OkHttpUtils.get(url, "0", allParams, object : OkHttpUtils.ResultCallback<BaseObjectBean<OrderPreCancelBean>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<OrderPreCancelBean>?) {
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // data is typed OrderPreCancelBean?, so a success callback may still carry
                    // null.
                    listener.onSuccess(responseBean.data)
                } else {//接口调用成功返回,结果异常
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    /**
     * EBANX 支付
     * @param orderUuid
     * @param paymentMethod 付款方式
     * @param paymentMethodNew 非空时作为 paymentTypeNew 传递
     */
    override fun ebanxPay(orderUuid: String?, paymentMethod: String?, paymentMethodNew: String?, listener: BaseModelResponseListener<EBANXResultBean?>) {
        // orderUuid and paymentMethod are always sent as form fields, even when null.
        val url = AppConfig.getRootHost() + "/api/v1/payment/ebanx/sale/create"
        val paramList: ArrayList<Param> = ArrayList<Param>()
        paramList.add(Param("orderUuid", orderUuid))
        paramList.add(Param("paymentMethod", paymentMethod))
        // The !! throws NullPointerException before any request is sent if paymentMethodNew is
        // null, so callers must pass an empty string to leave the field out.
        if (paymentMethodNew!!.isNotEmpty()){
            paramList.add(Param("paymentTypeNew", paymentMethodNew))
        }

        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<EBANXResultBean>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<EBANXResultBean>?) {
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // The listener receives the EBANXResultBean from data only when code is 1.
                    listener.onSuccess(responseBean.data)
                } else {//接口调用成功返回,结果异常
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, paramList)
    }


    /**
     * paypal 支付
     * @param orderUuid 订单UUID
     * @param paymentMethod 支付方式
     * @param paymentMethodNew 非空时作为 paymentTypeNew 传递
     */
    override fun paypalPay(orderUuid: String?, paymentMethod: String?, paymentMethodNew: String?, listener: BaseModelResponseListener<PayPalResultBean?>) {
        // Builds the same form as ebanxPay and differs only in the endpoint and the result type.
        val url = AppConfig.getRootHost() + "/api/v1/payment/paypal/sale/create"
        val paramList: ArrayList<Param> = ArrayList<Param>()
        paramList.add(Param("orderUuid", orderUuid))
        paramList.add(Param("paymentMethod", paymentMethod))
        // As in ebanxPay, a null paymentMethodNew throws here, and an empty string omits
        // paymentTypeNew.
        if (paymentMethodNew!!.isNotEmpty()){
            paramList.add(Param("paymentTypeNew", paymentMethodNew))
        }

        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<PayPalResultBean>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<PayPalResultBean>?) {
                if (responseBean != null && responseBean.code == 1) {//接口调用成功返回,结果
                    // The PayPalResultBean may be null even on a code 1 reply.
                    listener.onSuccess(responseBean.data)
                } else {//接口调用成功返回,结果异常
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {//接口调用失败返回
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                // Token expiry is broadcast the same way as in the other requests.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, paramList)
    }
}
