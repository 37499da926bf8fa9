/*
 * Adapts the change-password HTTP result to a BaseModelResponseListener<String>. A code of 1
 * reports the server msg as success, and any other code reports msg as failure. An invalid token
 * is broadcast on EventBus instead of reaching the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class ChangePasswordCallback(private val listener: BaseModelResponseListener<String>) : OkHttpUtils.ResultCallback<BaseObjectBean<String>>(){

    override fun onSuccess(response: BaseObjectBean<String>?) {
        // A null response, or a failing code with a null msg, produces no listener call at all.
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
