/*
 * Fetches one order's detail with a GET whose path ends in the order id. The callback is written
 * inline rather than through objectCallback and differs in one way: a failed request goes to
 * onFail with the exception's message, so listeners never get onException from here.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.OrderDetailContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class OrderDetailModel : OrderDetailContract.Model {

    /**订单详情
     */
    override fun fetchOrderDetail(orderId: String, listener: BaseModelResponseListener<OrderDetailBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/orders/" + orderId
        OkHttpUtils.get(url, "0", HashMap<String, String>(), object : OkHttpUtils.ResultCallback<BaseObjectBean<OrderDetailBean>>() {

            override fun onSuccess(responseBean: BaseObjectBean<OrderDetailBean>?) {
                if (responseBean != null && responseBean.code == 1) {
                    listener.onSuccess(responseBean.data)
                } else {
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                // A rejected token is broadcast on EventBus, and the listener itself is not called
                // in that case.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
