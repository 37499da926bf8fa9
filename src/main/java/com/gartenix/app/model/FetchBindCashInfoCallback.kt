/*
 * Turns the bound cash info response into listener calls. With code 1 the MeBindCPBean data, which
 * may be null, goes to onSuccess; otherwise the msg goes to onFail.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.MeBindCPBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchBindCashInfoCallback(private val listener: BaseModelResponseListener<MeBindCPBean>) : OkHttpUtils.ResultCallback<BaseObjectBean<MeBindCPBean?>>(){

    override fun onSuccess(response: BaseObjectBean<MeBindCPBean?>?) {
        if (response != null) {
            if (response.code == 1) {
                listener.onSuccess(response.data)
            }else{
                response.msg?.let { listener.onFail(it)}
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Only an exception carrying a message is reported; one with a null message leaves the
        // listener uncalled.
        e.message?.let { listener.onFail(it) }
    }

    override fun onTokenInvalid() {
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
