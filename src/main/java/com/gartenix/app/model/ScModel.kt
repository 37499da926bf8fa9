/*
 * Loads the current user's cash data through OkHttpUtils: a paged history and the bound cash info.
 * Both replies are wrapped in BaseObjectBean, and only its data reaches the listener, and only
 * when the reply is non-null with code 1. Otherwise the reply's msg, or an exception's message,
 * goes to onFail. When that text is null, no listener method runs. An invalid token skips the
 * listener and posts a RefreshDataEvent on the default EventBus instead.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ScCashBean
import com.gartenix.app.contract.ScContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class ScModel: ScContract.Model {
    override fun fetchScHistory(
        current: Int,
        size: Int,
        listener: BaseModelResponseListener<ScCashBean>
    ) {
        // The HIS path segment is fixed, so this call only pages through results, with current and
        // size sent as query values.
        val url = AppConfig.getRootHost() + "/api/v1/user/cash/HIS"
        val map = mutableMapOf<String, String>()
        map["current"] = current.toString()
        map["size"] = size.toString()
        OkHttpUtils.get(url,"0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<ScCashBean>>() {

            override fun onSuccess(response: BaseObjectBean<ScCashBean>?) {
                if (null != response && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let {
                        listener.onFail(it)
                    }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>) {
        // Passes an empty map, so no query values are sent with this request.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/user/me/cash","0", HashMap(), object : OkHttpUtils.ResultCallback<BaseObjectBean<MeBindCPBean>>() {

            override fun onSuccess(response: BaseObjectBean<MeBindCPBean>?) {
                if (null != response && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let {
                        listener.onFail(it)
                    }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let {
                    listener.onFail(it)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
