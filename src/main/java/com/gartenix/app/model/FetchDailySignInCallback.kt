/*
 * Reports the result of the sign-in POST. Code 1 hands the DailyBonusSignInBean data to onSuccess,
 * other codes hand msg to onFail, and an invalid token is broadcast over EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.DailyBonusSignInBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchDailySignInCallback(private val listener: BaseModelResponseListener<DailyBonusSignInBean>) : OkHttpUtils.ResultCallback<BaseObjectBean<DailyBonusSignInBean>>(){

    override fun onSuccess(response: BaseObjectBean<DailyBonusSignInBean>?) {
        if (response != null) {
            if (response.code == 1) {
                listener.onSuccess(response.data)
            }else{
                response.msg?.let { listener.onFail(it)}
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Exceptions from the request reach onFail only through their message, and a null message
        // is dropped.
        e.message?.let { listener.onFail(it) }
    }

    override fun onTokenInvalid() {
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
