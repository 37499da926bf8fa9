/*
 * Posts a review of one ordered item, with its rating and text, and reports the server's message
 * back. The answer's data is ignored, hence the Any? type. On code 1 onSuccess receives msg, not
 * data; other codes send msg to onFail, and a failed request sends the exception's message to
 * onFail as well.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.contract.OrderReviewContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.http.OkHttpUtils.Param
import org.greenrobot.eventbus.EventBus

class OrderReviewModel : OrderReviewContract.Model {

    /**评价订单商品
     */
    override fun submitReview(orderItemUuid: String, rating: Int, text: String, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/review"
        // rating is handed to Param as an Int, unlike the string values beside it.
        val paramList = arrayListOf(Param("orderItemUuid", orderItemUuid), Param("rating", rating), Param("text", text))
        OkHttpUtils.post(url, "1", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any?>?>() {

            override fun onSuccess(responseBean: BaseObjectBean<Any?>?) {
                if (responseBean != null && responseBean.code == 1) {
                    listener.onSuccess(responseBean.msg)
                } else {
                    responseBean?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(exception: Exception) {
                exception.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, paramList)
    }
}
