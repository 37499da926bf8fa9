/*
 * Loads the tracking detail of one shipment. checkLogisticTrack appends the tracking id to the
 * tracking-detail path and issues OkHttpUtils.get with no query values. A code-1 reply passes its
 * LogisticTrackBean data to the listener, and another code passes msg to onFail. A rejected token
 * is posted as a RefreshDataEvent on the default EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.LogisticTrackBean
import com.gartenix.app.contract.LogisticsInformationContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class LogisticsInformationModel : LogisticsInformationContract.Model {

    override fun checkLogisticTrack(
        trackUuid: String?,
        listener: BaseModelResponseListener<LogisticTrackBean>
    ) {
        // The id is concatenated as is, so "A12" gives .../tracking-detail/A12, and a null id
        // becomes the text "null".
        val url: String = AppConfig.getRootHost() + "/api/v1/orders/tracking-detail/" + trackUuid
        val map = HashMap<String, String>()
        OkHttpUtils[url,
                "0",
                map,
                object : OkHttpUtils.ResultCallback<BaseObjectBean<LogisticTrackBean>>() {
                    override fun onSuccess(response: BaseObjectBean<LogisticTrackBean>?) {
                        if (response != null) {
                            if (response.code == 1) {
                                listener.onSuccess(response.data)
                            } else {
                                response.msg?.let { listener.onFail(it) }
                            }
                        }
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
