/*
 * Fetches one page of coupon-use history from a URL the caller supplies and reports the result to
 * a listener. The GET goes through OkHttpUtils, and its callback sorts the outcome three ways. A
 * body with code 1 becomes a success. Any other body, or an exception, becomes a failure message.
 * An invalid token is posted on EventBus.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.RewardDashbBean
import com.gartenix.app.contract.PresenterCouponContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class RecodeCouponModel : PresenterCouponContract.Model {
    override fun fetchUseCouponHistory(page: Int,
                                       pageSize: Int, url: String?,
                                 listener: BaseModelResponseListener<RewardDashbBean>) {

        // Paging values are sent as strings; for example, page 2 with pageSize 20 gives current
        // "2" and size "20".
        val tempMap: MutableMap<String, String> = HashMap()
        tempMap["current"] = page.toString()
        tempMap["size"] = pageSize.toString()

        OkHttpUtils.get(
            url, "0",
            tempMap,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<RewardDashbBean?>>() {
                override fun onSuccess(response: BaseObjectBean<RewardDashbBean?>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else if (response != null) {
                        // A null response, or a null msg or exception message, reaches no listener
                        // callback at all.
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
