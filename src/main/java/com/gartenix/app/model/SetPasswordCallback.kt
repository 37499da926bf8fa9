/*
 * Translates the set-password PUT result into listener calls. It reports the server msg as success
 * on code 1 and as failure on any other code, and broadcasts token expiry over EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class SetPasswordCallback(private val listener: BaseModelResponseListener<String>) : OkHttpUtils.ResultCallback<BaseObjectBean<String>>(){

    override fun onSuccess(response: BaseObjectBean<String>?) {
        // Nothing is reported for a null response.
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
