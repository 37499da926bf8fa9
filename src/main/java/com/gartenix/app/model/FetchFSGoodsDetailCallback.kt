/*
 * Converts the product detail response into a GoodsDetailInfoBean success when the code is 1, or
 * into a failure carrying the server msg. Token expiry is relayed to EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.GoodsDetailInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchFSGoodsDetailCallback(private val listener: BaseModelResponseListener<GoodsDetailInfoBean>) : OkHttpUtils.ResultCallback<BaseObjectBean<GoodsDetailInfoBean>>(){

    override fun onSuccess(response: BaseObjectBean<GoodsDetailInfoBean>?) {
        if (response != null) {
            if (response.code == 1) {
                listener.onSuccess(response.data)
            }else{
                response.msg?.let { listener.onFail(it)}
            }
        }
    }

    override fun onFailure(e: Exception) {
        e.message?.let { listener.onFail(it) }
    }

    override fun onTokenInvalid() {
        // Posting this event is the only reaction to an invalid token, so the listener for this
        // detail request is not called.
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
