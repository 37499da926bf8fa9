/*
 * Fetches the site tips from the tips endpoint with a GET request that has no query parameters,
 * and reports the result through the given listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.HomeTopTipsBean
import com.gartenix.app.contract.OrderListContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class OrderListModel : OrderListContract.Model {

    override fun fetchActionTopTips(listener: BaseModelResponseListener<HomeTopTipsBean>) {
        OkHttpUtils.get(
            AppConfig.getRootHost() + "/api/site/tips", "0", HashMap(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<HomeTopTipsBean>>() {
                override fun onSuccess(response: BaseObjectBean<HomeTopTipsBean>?) {
                    // Only code 1 counts as success and delivers the data field; other responses
                    // reach onFail only if they carry a msg.
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                // An invalid token is announced across the app through EventBus, so the listener
                // gets no callback in that case.
                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }
}
