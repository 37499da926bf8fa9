/*
 * Sends card payment details to the backend for two payment flows and relays the outcome to a
 * BaseModelResponseListener. Each method builds a form parameter list, posts it to an endpoint
 * under AppConfig's root host, and handles the reply in an anonymous OkHttpUtils.ResultCallback. A
 * reply counts as success only when it is non-null with code 1, and then its data goes to
 * onSuccess; otherwise its msg goes to onFail. A token-invalid reply posts a RefreshDataEvent on
 * the default EventBus instead of calling the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.EBANXResultBean
import com.gartenix.app.bean.IPayLinksResultBean
import com.gartenix.app.contract.EditCardPayContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.config.UrlConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class EditCardPayModel : EditCardPayContract.Model {

    override fun iPayLinksPay(
        orderUuid: String?,
        cardNo: String?,
        expirationYear: String?,
        expirationMonth: String?,
        cvv: String?,
        listener: BaseModelResponseListener<IPayLinksResultBean>
    ) {
        val requestUrl = AppConfig.getRootHost() + UrlConfig.PAYMENT_IPAYLINKS_PAY
        val requestParams = mutableListOf<OkHttpUtils.Param>()
        requestParams.add(OkHttpUtils.Param("orderUuid", orderUuid))
        requestParams.add(OkHttpUtils.Param("cardNo", cardNo))
        requestParams.add(OkHttpUtils.Param("expirationYear", expirationYear))
        requestParams.add(OkHttpUtils.Param("expirationMonth", expirationMonth))
        requestParams.add(OkHttpUtils.Param("cvv", cvv))
        OkHttpUtils.post(requestUrl, "0", object : OkHttpUtils.ResultCallback<BaseObjectBean<IPayLinksResultBean>>() {

            override fun onSuccess(response: BaseObjectBean<IPayLinksResultBean>?) {
                // Code 1 is the only success value; a null response, or a non-1 code whose msg is
                // null, reaches neither listener method, so the caller gets no reply at all.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let {
                        listener.onFail(it)
                    }
                }
            }

            override fun onFailure(e: Exception) {
                // e.toString() is never null, so transport failures always reach onFail, carrying
                // the exception class name along with its message.
                listener.onFail(e.toString())
            }

            // The listener is not called here; only subscribers to the EventBus event learn that
            // the token was rejected.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, requestParams)
    }

    override fun ebanxPay(
        orderUuid: String?,
        cardNo: String?,
        expirationYear: String?,
        expirationMonth: String?,
        cvv: String?,
        firstName: String?,
        installments: String?,
        paymentTypeNew: String?,
        listener: BaseModelResponseListener<EBANXResultBean>
    ) {
        val requestUrl = AppConfig.getRootHost() + "/api/v1/payment/ebanx/sale/create"
        val requestParams = mutableListOf<OkHttpUtils.Param>()
        requestParams.add(OkHttpUtils.Param("orderUuid", orderUuid))
        requestParams.add(OkHttpUtils.Param("cardNo", cardNo))
        requestParams.add(OkHttpUtils.Param("expirationYear", expirationYear))
        requestParams.add(OkHttpUtils.Param("expirationMonth", expirationMonth))
        requestParams.add(OkHttpUtils.Param("cvv", cvv))
        requestParams.add(OkHttpUtils.Param("firstName", firstName))
        // installments and paymentTypeNew must be non-null, since the !! checks throw before any
        // request is built; an empty string just leaves the field out, so "" sends no instalments
        // parameter while "3" sends instalments with the value "3".
        if (installments!!.isNotEmpty()) {
            requestParams.add(OkHttpUtils.Param("instalments", installments))
        }
        if (paymentTypeNew!!.isNotEmpty()) {
            requestParams.add(OkHttpUtils.Param("paymentTypeNew", paymentTypeNew))
        }
        OkHttpUtils.post(
            requestUrl,
            "0",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<EBANXResultBean>>() {

                override fun onSuccess(response: BaseObjectBean<EBANXResultBean>?) {
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let {
                            listener.onFail(it)
                        }
                    }
                }

                // Failures are reported the same way as in iPayLinksPay, through e.toString(), so
                // this listener also always hears about exceptions.
                override fun onFailure(e: Exception) {
                    listener.onFail(e.toString())
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            },
            requestParams
        )
    }
}
