/*
 * Loads the country list and resolves locale details for a chosen country from the server. Both
 * methods send a GET to a path under AppConfig.getRootHost(). A code-1 response has its data
 * passed to the listener; otherwise the server or exception message is forwarded. A token-invalid
 * reply is posted as EVENT_TOKEN_INVALID on EventBus. The two calls share no state and can run in
 * any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.contract.CCountryContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class CCountryModel : CCountryContract.Model {

    override fun fetchCountryRList(listener: BaseModelResponseListener<CountryCropBean>) {

        val url = AppConfig.getRootHost() + "/api/v1/countries"
        val params = HashMap<String, String>()
        // isDefault is always sent as 1, because the method takes no filter arguments.
        params["isDefault"] = "1"

        OkHttpUtils.get(url, "0", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<CountryCropBean>>() {
                override fun onSuccess(response: BaseObjectBean<CountryCropBean>?) {
                    if (response != null && response.code == 1 ) {
                        listener.onSuccess(response.data)
                    } else {
                        // A null response, or one without msg, produces no listener callback.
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

    override fun fetchLocaleInfo(countryId: String?, listener: BaseModelResponseListener<AppLocaleBean>) {
        val url = AppConfig.getRootHost() + "/api/country/resolve"
        val params = HashMap<String, String>()
        // countryId.toString() turns a null id into the text "null", so the request is still sent.
        params["country"] = countryId.toString()

        OkHttpUtils.get(url, "0", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<AppLocaleBean>>() {
                override fun onSuccess(response: BaseObjectBean<AppLocaleBean>?) {
                    if (response != null && response.code == 1 ) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    // If the exception has no message, the listener hears nothing.
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }

}
