/*
 * Loads the full category tree and advertising banners from the AppConfig root host with
 * OkHttpUtils GET requests, reporting to a BaseModelResponseListener and posting token expiry on
 * the default EventBus as a RefreshDataEvent. The two methods differ in reporting:
 * fetchCategoryAll forwards failure messages to onFail, while fetchAdvInfo calls the listener only
 * for a code-1 response with non-null data.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.bean.HomeBannerBean
import com.gartenix.app.contract.CategoryContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class CategoryModel : CategoryContract.Model {

    override fun fetchCategoryAll(
        platform: String?,
        device: String?,
        version: String?,
        listener: BaseModelResponseListener<CategoryAllBean>
    ) {
        val url: String = AppConfig.getRootHost() + "/api/v1/category/all"
        val map: MutableMap<String, String> = HashMap()
        // Each nullable argument goes through toString, so null is sent as the text "null" rather
        // than omitted; e.g. platform "android", device null, version "1.0" sends device=null.
        map["platform"] = platform.toString()
        map["device"] = device.toString()
        map["version"] = version.toString()

        OkHttpUtils.get(url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<CategoryAllBean>>() {
            override fun onSuccess(response: BaseObjectBean<CategoryAllBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun fetchAdvInfo(mNo: String?, listener: BaseModelResponseListener<ArrayList<HomeBannerBean>>) {
        val map: MutableMap<String, String> = HashMap()
        // mNo is joined into the URL string itself rather than the map, so a null mNo yields
        // param=null and the empty map adds no further keys.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/ads/3?param=" + mNo, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<ArrayList<HomeBannerBean>>?>() {

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }

            override fun onFailure(e: Exception) {}

            override fun onSuccess(result: BaseObjectBean<ArrayList<HomeBannerBean>>?) {
                // Only code 1 with non-null data reaches the listener; every other response leaves
                // it uncalled.
                if (result != null && result.code == 1 && result.data != null) {
                    listener.onSuccess(result.data)
                }
            }
        })
    }

}
