/*
 * Fetches one page of records from the user coupons EXPIRED endpoint and returns the parsed data
 * through a listener. The single method builds the page query, sends a GET through OkHttpUtils and
 * handles three outcomes: a reply with code 1, any other reply or transport error, and an invalid
 * token, which is posted on EventBus instead of reaching the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.HistoryPointsBean
import com.gartenix.app.contract.HistoryPointsContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class HistoryPointsModel : HistoryPointsContract.Model {

    override fun fetchHistoryPoints(
        currentPage: Int,
        pageSize: Int,
        listener: BaseModelResponseListener<HistoryPointsBean>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/coupons/EXPIRED"
        val params = HashMap<String, String>()
        params["current"] = currentPage.toString()
        params["size"] = pageSize.toString()
        OkHttpUtils.get(url, "0", params, object :
            OkHttpUtils.ResultCallback<BaseObjectBean<HistoryPointsBean>>() {
            override fun onSuccess(response: BaseObjectBean<HistoryPointsBean>?) {
                // Only code 1 counts as success. A null reply, or a failed one whose msg is null,
                // reaches neither listener method.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) };
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

}
