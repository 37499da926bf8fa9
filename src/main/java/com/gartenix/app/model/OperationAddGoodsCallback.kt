/*
 * Reports the outcome of a cart add-or-reduce request as text. The response data is ignored, and
 * the server msg goes to onSuccess on code 1 or to onFail on any other code.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class OperationAddGoodsCallback(private val listener: BaseModelResponseListener<String>) : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>(){

    override fun onSuccess(response: BaseObjectBean<Any>?) {
        // A null response, or a failing code with a null msg, leaves the listener without a
        // result.
        if (response != null) {
            if (response.code == 1) {
                listener.onSuccess(response.msg)
            }else{
                response.msg?.let { listener.onFail(it)}
            }
        }
    }

    override fun onFailure(e: Exception) {
        e.message?.let { listener.onFail(it) }
    }

    override fun onTokenInvalid() {
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
