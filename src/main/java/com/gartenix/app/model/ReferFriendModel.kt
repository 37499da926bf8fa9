/*
 * Loads three sets of referral data from fixed paths under AppConfig.rootHost: paged invite
 * history, share info and cash info. Each method issues a GET through OkHttpUtils and wraps the
 * typed listener in a callback with the same rules. Code 1 delivers data, any other non-null
 * response delivers its msg, and an exception delivers its message. An invalid token posts a
 * RefreshDataEvent on EventBus without notifying the listener. The methods share no state, so they
 * can be called in any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ReferFriendsBean
import com.gartenix.app.bean.ReferFriendsInfoBean
import com.gartenix.app.contract.ReferFriendContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class ReferFriendModel : ReferFriendContract.Model {

    override fun fetchReferFriendsList(
        currentPage: Int,
        pageSize: Int,
        listener: BaseModelResponseListener<ReferFriendsBean>
    ) {
        // Page values travel as strings; for example, currentPage 1 and pageSize 10 become current
        // "1" and size "10".
        val tempMap: MutableMap<String, String> = HashMap()
        tempMap["current"] = currentPage.toString()
        tempMap["size"] = pageSize.toString()

        OkHttpUtils.get(
            "${AppConfig.rootHost}/api/v1/user/cash/INVITE_HIS", "0",
            tempMap,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ReferFriendsBean>>() {
                override fun onSuccess(response: BaseObjectBean<ReferFriendsBean>?) {
                    // Success needs both a non-null body and code 1; any other code is handled as
                    // a failure.
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else if (response != null) {
                        // If the body is null, or msg is null, the listener is never called, so a
                        // caller waiting on it gets no answer.
                        response.msg?.let { listener.onFail(it) }
                    }

                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    // Token expiry is reported only through EventBus, and the listener receives no
                    // callback for it.
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }

    override fun fetchReferFriendsInfo(listener: BaseModelResponseListener<ReferFriendsInfoBean>) {
        // Sends an empty parameter map, so the request carries no query values.
        OkHttpUtils.get(
            "${AppConfig.rootHost}/api/v1/user/share/info", "0",
            HashMap<String, String>(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ReferFriendsInfoBean>>() {
                override fun onSuccess(response: BaseObjectBean<ReferFriendsInfoBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else if (response != null) {
                        response.msg?.let { listener.onFail(it) }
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

    override fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>) {
        // Uses the same request and callback rules as the share-info call, with the body parsed as
        // MeBindCPBean.
        OkHttpUtils.get(
            "${AppConfig.rootHost}/api/v1/user/me/cash", "0",
            HashMap<String, String>(),
            object : OkHttpUtils.ResultCallback<BaseObjectBean<MeBindCPBean>>() {
                override fun onSuccess(response: BaseObjectBean<MeBindCPBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else if (response != null) {
                        response.msg?.let { listener.onFail(it) }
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
}
