/*
 * Sends a chosen gender and a device id to the app info collect endpoint as POST parameters. It
 * reports the reply's msg to a BaseModelResponseListener and posts a RefreshDataEvent on EventBus
 * when the token is invalid.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.contract.LauncherGenderContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class LauncherGenderModel : LauncherGenderContract.Model
{
    override fun fetchGenderInfo(gender: String?, deviceId:String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/app/info/collect"
        val ghostMap = ArrayList<OkHttpUtils.Param>()
        ghostMap.add(OkHttpUtils.Param("gender",gender))
        ghostMap.add(OkHttpUtils.Param("deviceUuid",deviceId))
        OkHttpUtils.post(url, "0",object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {

            // A null reply, or a code other than 1 with a null msg, calls neither listener method.
            override fun onSuccess(result: BaseObjectBean<String>?) {
                result?.let { data->
                    if(data.code==1){
                        listener.onSuccess(data.msg)
                    }else{data.msg?.let { listener.onFail(it) }}
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid(){
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        },ghostMap)
    }
}
