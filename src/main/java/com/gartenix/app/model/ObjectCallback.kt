package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

/**
 * The models' callback of a BaseObjectBean answer: code 1 passes its data on, another code its msg.
 * Reified, so each call site's callback names its concrete type for OkHttpUtils to parse into.
 */
internal inline fun <reified T> objectCallback(listener: BaseModelResponseListener<T>) =
    object : OkHttpUtils.ResultCallback<BaseObjectBean<T>>() {
        override fun onSuccess(response: BaseObjectBean<T>?) {
            // Any code but 1 counts as a refusal; data is then ignored and msg goes to onFail.
            if (response?.code == 1) {
                listener.onSuccess(response.data)
            } else {
                response?.msg?.let { listener.onFail(it) }
            }
        }

        override fun onFailure(e: Exception) {
            // An exception without a message falls back to its toString, so onException always
            // gets text.
            listener.onException(e.message ?: e.toString())
        }

        override fun onTokenInvalid() {
            // The listener is not called here; an expired token reaches the app only through this
            // event.
            EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
        }
    }
