/*
 * Fetches a paged feed of product reviews and adds or removes a product from the user's
 * collection, each over HTTP through OkHttpUtils. Every call hands its result to a
 * BaseModelResponseListener: response code 1 counts as success, other codes go to onFail with the
 * server msg, and a transport failure forwards the exception message when it has one. An
 * invalid-token signal skips the listener and posts a RefreshDataEvent on the default EventBus.
 * The three methods share no state, so they can run in any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.FeedDataBean
import com.gartenix.app.contract.FeedContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class FeedModel : FeedContract.Model{

    override fun fetchFeedList(page: Int, pageSize: Int, listener: BaseModelResponseListener<FeedDataBean>) {
        val map = HashMap<String, String>()
        // The page number is sent as current and the page size as size, so page 2 with pageSize 20
        // becomes current=2 and size=20.
        map["current"]= page.toString()
        map["size"]= pageSize.toString()
        OkHttpUtils.get(
            AppConfig.getRootHost() + "/api/v1/product/review/feed",
            "0",
            map,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<FeedDataBean>>() {

                override fun onSuccess(response: BaseObjectBean<FeedDataBean>?) {
                    // Only data is passed on; a null response, or a failure with no msg, leaves
                    // the listener uncalled.
                    if (response?.code == 1)
                        listener.onSuccess(response.data)
                    else
                        response?.msg?.let {
                            listener.onFail(it)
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

    override fun operationFavoriteAdd(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val params = ArrayList<OkHttpUtils.Param>()
        // The product uuid travels as a parameter named uuid, the same key the cancel call uses.
        params.add(OkHttpUtils.Param("uuid", uuid))
        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/user/collection/product/add",
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    if (response?.code == 1) {
                        // On success the listener gets the server msg, since the body carries no
                        // typed data here.
                        listener.onSuccess(response.msg)
                    } else
                        response?.msg?.let {
                            listener.onFail(it)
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
            },
            params)
    }

    override fun operationFavoriteCancel(uuid: String?, listener: BaseModelResponseListener<Any>) {
        val params = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("uuid", uuid))
        // Removal uses an HTTP DELETE to a separate cancel path, and this overload takes the
        // params before the callback.
        OkHttpUtils.delete(AppConfig.getRootHost() + "/api/v1/user/collection/product/cancel",
            "1", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    response?.apply {
                        // Any non-null response reaches the listener here: a non-1 code passes msg
                        // to onFail even when msg is null, unlike the other callbacks in these
                        // models.
                        if (code == 1) {
                            listener.onSuccess(msg)
                        } else
                            listener.onFail(msg)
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
