/*
 * Posts a cancellation to one of two endpoints: one for a single order item, sending its uuid
 * along with the order's, and one for the whole order. Both public methods build their form params
 * and hand them to submit, which alone reads the answer, so a change in response handling belongs
 * there. Code 1 yields the updated order detail and other codes pass msg to onFail. A token the
 * server rejects posts EVENT_TOKEN_INVALID on EventBus instead of calling the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.contract.OrderCancelContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.http.OkHttpUtils.Param
import org.greenrobot.eventbus.EventBus

/**
 * Cancels an order item (a refund once received) or the whole order, with the user's reason.
 */
class OrderCancelModel : OrderCancelContract.Model {

    override fun submitCancelReasonToService(orderItemUuid: String, orderUuid: String, reason: String, remarks: String, listener: BaseModelResponseListener<OrderDetailBean>) {
        val params = arrayListOf(Param("orderItemUuid", orderItemUuid), Param("orderUuid", orderUuid), Param("reason", reason), Param("remarks", remarks))
        submit(AppConfig.getRootHost() + "/api/v1/user/order/cancel", params, listener)
    }

    override fun submitCancelAllReasonToService(orderUuid: String, reason: String, remarks: String, listener: BaseModelResponseListener<OrderDetailBean>) {
        val params = arrayListOf(Param("orderUuid", orderUuid), Param("reason", reason), Param("remarks", remarks))
        submit(AppConfig.getRootHost() + "/api/v1/user/order/cancel-all", params, listener)
    }

    private fun submit(url: String, params: ArrayList<Param>, listener: BaseModelResponseListener<OrderDetailBean>) {
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<OrderDetailBean>>() {

            override fun onSuccess(responseBean: BaseObjectBean<OrderDetailBean>?) {
                if (responseBean != null && responseBean.code == 1) {
                    listener.onSuccess(responseBean.data)
                } else {
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {
                // Transport errors also end in onFail, never onException, so the view sees them
                // like a server refusal.
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }
}
