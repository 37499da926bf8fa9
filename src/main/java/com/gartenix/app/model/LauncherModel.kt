/*
 * Fetches launcher start-up data from the server: app init categories, the resolved locale, and
 * adverts of a given type. Each method builds a URL from AppConfig.getRootHost(), fills a string
 * map of query values, and hands both to OkHttpUtils.get (written with index brackets) with an
 * anonymous ResultCallback. The callback turns a reply into a call on the caller's
 * BaseModelResponseListener, while a token-invalid signal becomes a RefreshDataEvent posted on the
 * default EventBus. The class holds no fields, so the methods share no state and can be called in
 * any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CategoryBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.contract.LauncherContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class LauncherModel : LauncherContract.Model {



    /**
     * Sends the platform, the stored device id and the stored app version as query values; both
     * stored values are read from SPManager afresh on every call.
     */
    override fun fetchNormTitles(listener: BaseModelResponseListener<CategoryBean>) {
        val url: String = AppConfig.getRootHost() + "/api/v2/app/init"
        val imei = SPManager.sGetString("SP_DEVICE_ID_FLAG")
        val version: String = SPManager.sGetString("SP_APP_VERSION")
        val map = HashMap<String, String>()
        map["platform"] = "android"
        map["device"] = imei
        map["version"] = version
        OkHttpUtils[url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<CategoryBean>>() {
            override fun  onSuccess(response: BaseObjectBean<CategoryBean>?) {
                // Code 1 marks success and passes data on; a null reply, or a failed reply with no
                // msg, gives the listener no callback at all.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg)
                }
            }

            override fun  onFailure(e: Exception) {
                // An exception whose message is null is dropped without notifying the listener.
                e.message?.let { listener.onFail(it) }
            }

            override fun  onTokenInvalid() {
                // A rejected token is broadcast as an event instead of failing this request's
                // listener.
                EventBus.getDefault()
                        .post(
                                RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }]
    }

    override fun fetchLocaleInfo(listener: BaseModelResponseListener<AppLocaleBean>) {
        val url: String = AppConfig.getRootHost() + "/api/country/resolve"
        val map = HashMap<String, String>()
        OkHttpUtils[url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<AppLocaleBean>>() {
            override fun  onSuccess(response: BaseObjectBean<AppLocaleBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg)
                }
            }

            override fun  onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun  onTokenInvalid() {
                EventBus.getDefault()
                        .post(
                                RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }]
    }

    override fun fetchAdvInfo(advType: Int, listener: BaseModelResponseListener<Any>) {
        // advType goes into the path, so 3 gives /api/v1/ads/3/ANDROID; the query map stays empty.
        val url: String = AppConfig.getRootHost() + "/api/v1/ads"+ "/$advType" +"/ANDROID"
        val map = HashMap<String, String>()
        OkHttpUtils[url,
                "0",
                map,
                object : OkHttpUtils.ResultCallback<HomeBannerBean>() {
                    override fun onSuccess(response: HomeBannerBean?) {
                        // The advert response is not passed on to the listener
                    }
                    override fun onFailure(e: Exception) {
                        e.message?.let { listener.onFail(it) }
                    }
                    override fun onTokenInvalid() {
                        EventBus.getDefault()
                                .post(
                                        RefreshDataEvent("EVENT_TOKEN_INVALID"))
                    }
                }]
    }




}
