/*
 * Delivers a ClassifyListBean page from the recommendation request to the listener when the server
 * code is 1, and the server msg as a failure otherwise. Request exceptions and token expiry are
 * handled separately.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ClassifyListBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FetchCLikeListCallback(private val listener: BaseModelResponseListener<ClassifyListBean>) : OkHttpUtils.ResultCallback<BaseObjectBean<ClassifyListBean>>(){

    override fun onSuccess(response: BaseObjectBean<ClassifyListBean>?) {
        // Neither a null response nor a failing code with a null msg triggers any listener call.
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
        EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
    }

}
