package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ContinuePayBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.gartenix.app.contract.ContinuePayContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class ContinuePayModel : ContinuePayContract.Model {

    override fun fetchContinuePay(orderUuid: String, listener: BaseModelResponseListener<ContinuePayBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/orders/" + orderUuid + "/continue-pay"
        OkHttpUtils.get(url, "0", HashMap<String, String>(), callback(listener))
    }

    override fun fetchPaymentMethods(listener: BaseModelResponseListener<List<PaymentMethodItemBean>>) {
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/payment/methods", "0", HashMap<String, String>(), callback(listener))
    }

    // Reified, so each call site's callback names its concrete type for OkHttpUtils to parse into.
    private inline fun <reified T> callback(listener: BaseModelResponseListener<T>) =
        object : OkHttpUtils.ResultCallback<BaseObjectBean<T>>() {
            override fun onSuccess(response: BaseObjectBean<T>?) {
                if (response?.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                listener.onException(e.message ?: e.toString())
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }
}
