/*
 * Loads the user's shipping addresses and the full category list, each through one GET with the
 * same reply handling. Both methods turn a reply with code 1 into onSuccess with its data. Any
 * other reply's msg, or the exception's message, goes to onFail. A token-invalid event is posted
 * on EventBus without calling the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CategoryAllBean
import com.gartenix.app.contract.HomeCContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class HomeCModel : HomeCContract.Model {

    override fun fetchAddressList(listener: BaseModelResponseListener<AddressBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/shippingAddress"
        // The map stays empty, so this request sends no query parameters of its own.
        val params = HashMap<String, String>()
        OkHttpUtils.get(url, "0", params, object :
            OkHttpUtils.ResultCallback<BaseObjectBean<AddressBean?>>() {
            override fun onSuccess(response: BaseObjectBean<AddressBean?>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    // If msg is null, the listener gets no callback at all, so the caller hears
                    // nothing for this request.
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun fetchCategoryAll(
        platform: String?, device: String?, version: String?,
        listener: BaseModelResponseListener<CategoryAllBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/category/all"
        val params = HashMap<String, String>()
        // Calling toString on a null String? gives the text "null", so a missing platform, device
        // or version is still sent as a parameter with that text rather than left out.
        params["platform"] = platform.toString()
        params["device"] = device.toString()
        params["version"] = version.toString()
        OkHttpUtils.get(url, "0", params, object :
            OkHttpUtils.ResultCallback<BaseObjectBean<CategoryAllBean?>>() {
            override fun onSuccess(response: BaseObjectBean<CategoryAllBean?>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            // On an invalid token the listener is not called; callers learn of it only through the
            // EventBus event.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

}
