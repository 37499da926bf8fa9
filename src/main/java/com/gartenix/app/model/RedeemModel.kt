/*
 * Two points requests, each with its own inline callback rather than objectCallback: a GET of the
 * redeem data and a POST that redeems one coupon. Both route failed requests to onFail, never
 * onException, and both answer a rejected token with an EventBus event instead of a listener call.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.RedeemBean
import com.gartenix.app.contract.RedeemContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class RedeemModel : RedeemContract.Model {

    /**积分与可兑换的优惠券
     */
    override fun fetchRedeemList(listener: BaseModelResponseListener<RedeemBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/points/redeem"
        OkHttpUtils.get(url, "0", HashMap<String, String>(), object : OkHttpUtils.ResultCallback<BaseObjectBean<RedeemBean>>() {

            override fun onSuccess(responseBean: BaseObjectBean<RedeemBean>?) {
                if (responseBean != null && responseBean.code == 1) {
                    listener.onSuccess(responseBean.data)
                } else {
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {
                // The exception's message goes to onFail, so the view treats a transport error
                // like a refusal.
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    /**积分兑换优惠券
     */
    override fun redeemPoints(uuid: String, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/points/redeem/" + uuid
        // The coupon is chosen by the uuid in the path alone, so the form sent is an empty list.
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any?>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<Any?>?) {
                if (responseBean != null && responseBean.code == 1) {
                    // On success the listener receives msg rather than data, which is read as Any?
                    // and dropped.
                    listener.onSuccess(responseBean.msg)
                } else {
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                // Same token event as the list call; the listener hears nothing in that case.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, ArrayList())
    }
}
