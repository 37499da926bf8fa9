/*
 * Handles the server's review calls through OkHttpUtils: one pages through a product's reviews,
 * the other likes a review. Each builds its URL on AppConfig's root host and passes an anonymous
 * ResultCallback that maps the reply onto the caller's listener. A reply counts as success only
 * when it is non-null and has code 1. Otherwise its msg, if present, goes to onFail. On an invalid
 * token the listener is not called, and a RefreshDataEvent is posted on the default EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ReviewDataBean
import com.gartenix.app.contract.ReviewContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class ReviewModel: ReviewContract.Model  {
    override fun fetchReviewList(
        page: Int,
        size: Int,
        type: Int,
        productUuid: String?,
        listener: BaseModelResponseListener<ReviewDataBean>
    ) {
        // The product uuid is a path segment, while paging and type are sent as query values from
        // the map below.
        val url = AppConfig.getRootHost() + "/api/v1/product/review/" + productUuid
        val map = mutableMapOf<String, String>()
        map["current"] = page.toString()
        map["size"] = size.toString()
        map["type"] = type.toString()

        OkHttpUtils.get(url,"0", map, object : OkHttpUtils.ResultCallback<ReviewDataBean>() {

            override fun onSuccess(response: ReviewDataBean?) {
                if (null != response && response.code == 1) {
                    // Passes the whole response, because this call is typed on ReviewDataBean
                    // itself rather than on a wrapper.
                    listener.onSuccess(response)
                } else {
                    // If the response or its msg is null, the listener gets no callback at all.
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

    override fun fetchReviewLike(
        type: String?,
        reviewId: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/review/like/" + type + "/" + reviewId
        // This list stays empty, so the like request sends no parameters, and type and reviewId go
        // in the path.
        val list = mutableListOf<OkHttpUtils.Param>()

        OkHttpUtils.post(url,"0", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {

            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (null != response && response.code == 1) {
                    // The result handed back is the server's msg string.
                    listener.onSuccess(response.msg)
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
        }, list)
    }
}
