/*
 * Maps the contact-methods reply onto the listener. Code 1 passes the ContactUsMethodBean list,
 * possibly null, as success, and any other code passes the msg as failure.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ContactUsMethodBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchContactUsMethodsCallback(private val listener: BaseModelResponseListener<List<ContactUsMethodBean>>) : OkHttpUtils.ResultCallback<BaseObjectBean<List<ContactUsMethodBean>?>>(){

    override fun onSuccess(response: BaseObjectBean<List<ContactUsMethodBean>?>?) {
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
        // Token expiry is not reported through the listener; instead a RefreshDataEvent tagged
        // EVENT_TOKEN_INVALID goes to the default EventBus.
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
