/*
 * Passes the sign locus list of DailyBonusBean to the listener when the code is 1, and the server
 * msg as a failure otherwise.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.DailyBonusBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchDailySignLocusCallback(private val listener: BaseModelResponseListener<List<DailyBonusBean>>) : OkHttpUtils.ResultCallback<BaseObjectBean<List<DailyBonusBean>?>>(){

    override fun onSuccess(response: BaseObjectBean<List<DailyBonusBean>?>?) {
        if (response != null) {
            // Only code 1 counts as success: code 0 with a non-null msg calls onFail with it,
            // while code 0 with no msg calls nothing.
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
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
