/*
 * Fetches one page of free gifts with an HTTP GET, sending page and size as "current" and "size",
 * and reports the parsed BaseObjectBean<FreeGiftBean> to the listener. When the token is invalid,
 * the listener is skipped and a RefreshDataEvent is posted on the default EventBus instead.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.FreeGiftBean
import com.gartenix.app.contract.HomeFreeGiftContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class HomeFreeGiftKindsModel : HomeFreeGiftContract.Model {
    override fun fetchFreeGift(
        page: Int,
        size: Int,
        url: String?,
        listener: BaseModelResponseListener<FreeGiftBean>
    ) {
        val param = hashMapOf<String, String>()
        param["current"] = page.toString()
        param["size"] = size.toString()
        OkHttpUtils.get<BaseObjectBean<FreeGiftBean>>(
            url,
            "0",
            param,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<FreeGiftBean>?>() {
                override fun onSuccess(response: BaseObjectBean<FreeGiftBean>?) {
                    // Only code 1 counts as success, and a null response calls neither listener
                    // method.
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else if (response != null) {
                        // A reply that is not a success and has a null msg also leaves the
                        // listener uncalled.
                        response.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    // An exception whose message is null reaches no callback either.
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))

                }

            })
    }

}
