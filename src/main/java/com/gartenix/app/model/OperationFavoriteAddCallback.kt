/*
 * Relays the favorite-add reply to a listener typed for Any, giving it the server msg string on
 * code 1 and the msg as a failure otherwise. Token expiry goes out as an EventBus event.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class OperationFavoriteAddCallback(private val listener: BaseModelResponseListener<Any>) : OkHttpUtils.ResultCallback<BaseObjectBean<String>>(){

    override fun onSuccess(response: BaseObjectBean<String>?) {
        if (response != null) {
            if (response.code == 1) {
                listener.onSuccess(response.msg)
            }else{
                response.msg?.let { listener.onFail(it)}
            }
        }
    }

    override fun onFailure(e: Exception) {
        // An exception whose message is null is not passed on.
        e.message?.let { listener.onFail(it) }
    }

    override fun onTokenInvalid() {
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
