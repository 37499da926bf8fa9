/*
 * Loads one page of the user's messages with a GET request and marks a single message as read with
 * a POST, both sent to the host from AppConfig. Each call reports to the given listener: code 1
 * goes to onSuccess, and any other response or a thrown exception goes to onFail when there is
 * message text. An invalid token is posted as a RefreshDataEvent on the default EventBus instead
 * of reaching the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.NotificationMessageBean
import com.gartenix.app.contract.NotificationContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class NotificationModel : NotificationContract.Model {

    override fun fetchNotification(
        page: Int,
        pageSize: Int,
        listener: BaseModelResponseListener<NotificationMessageBean>
    ) {
        val url: String =
            AppConfig.getRootHost() + "/api/v1/user/message"
        // The server names the paging fields current and size, so page 2 with pageSize 20 sends
        // current=2 and size=20.
        val params: MutableMap<String, String> = HashMap()
        params["current"] = page.toString()
        params["size"] = pageSize.toString()

        OkHttpUtils.get(
            url, "0", params,
            object :
                OkHttpUtils.ResultCallback<BaseObjectBean<NotificationMessageBean>>() {
                override fun onSuccess(response: BaseObjectBean<NotificationMessageBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        // When the response or its msg is null, the listener receives no callback.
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

    override fun fetchReadMessage(messageId: String?, listener: BaseModelResponseListener<Any>) {
        // The message id goes into the path and is also sent as the uuid form parameter.
        val url: String =
            AppConfig.getRootHost() + "/api/v1/user/message/"+messageId+"/read"
        val mParamsList: MutableList<OkHttpUtils.Param> = java.util.ArrayList()
        mParamsList.add(OkHttpUtils.Param("uuid", messageId))

        OkHttpUtils.post(
            url, "1",
            object :
                OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    if (response != null && response.code == 1) {
                        // On success this passes the server's msg text, not the data field.
                        listener.onSuccess(response.msg)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }, mParamsList
        )
    }


}
