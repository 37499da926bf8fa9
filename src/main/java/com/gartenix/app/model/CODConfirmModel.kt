/*
 * Handles cash-on-delivery order steps: sending an SMS code for an order's phone, confirming
 * shipment with a code, and changing the order's phone number. Each method sends OkHttpUtils.Param
 * form fields to a path under AppConfig.getRootHost(). A code-1 response becomes
 * listener.onSuccess; other replies become onFail with the server message. Exceptions without a
 * message produce no callback. A token-invalid reply is posted as EVENT_TOKEN_INVALID on EventBus
 * rather than reaching the listener. The methods share no state.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.ConfirmCodShippingBean
import com.gartenix.app.contract.CODConfirmContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class CODConfirmModel : CODConfirmContract.Model {

    override fun smsVerify(orderUuid: String?, phoneNum: String?, listener: BaseModelResponseListener<String>) {
        val reqUrl = AppConfig.getRootHost() + "/api/v1/sms_code/send"
        val requestBody = ArrayList<OkHttpUtils.Param>()
        requestBody.add(OkHttpUtils.Param("orderUuid", orderUuid))
        requestBody.add(OkHttpUtils.Param("phone", phoneNum))

        OkHttpUtils.post(reqUrl, "0", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    // On success the server's msg text is passed to the listener, not the data.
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

        }, requestBody)

    }

    override fun confirmShippingByCode(
        orderId: String?,
        phone: String?,
        code: String?,
        phoneChanged: Boolean,
        listener: BaseModelResponseListener<String>
    ) {
        // orderId is a path segment; a null id becomes the text "null" in the URL.
        val reqUrl = AppConfig.getRootHost() + "/api/v1/cod/confirm/" + orderId
        val requestBody = ArrayList<OkHttpUtils.Param>()
        requestBody.add(OkHttpUtils.Param("phone", phone))
        requestBody.add(OkHttpUtils.Param("code", code))
        // phoneChanged is sent as a Boolean param alongside the phone and code strings.
        requestBody.add(OkHttpUtils.Param("phoneChanged", phoneChanged))

        OkHttpUtils.post(
            reqUrl,
            "1",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<ConfirmCodShippingBean>>() {
                override fun onSuccess(response: BaseObjectBean<ConfirmCodShippingBean>?) {
                    // A null response makes this comparison false and falls to the else branch,
                    // where the missing msg means no callback. On success the
                    // ConfirmCodShippingBean data is ignored and an empty string is reported.
                    if (response?.code == 1) {
                        listener.onSuccess("")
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

            },
            requestBody
        )
    }

    override fun fetchEditPhone(orderUuid: String?, addressUuid: String?, phone: String?, listener: BaseModelResponseListener<String>) {
        val reqUrl = AppConfig.getRootHost() + "/api/v1/orders/phone"
        val requestBody = ArrayList<OkHttpUtils.Param>()
        requestBody.add(OkHttpUtils.Param("orderUuid", orderUuid))
        // addressUuid must be non-null, since !! throws otherwise. An empty string leaves
        // addressUuid out, so only orderUuid and phone are sent.
        if (addressUuid!!.isNotEmpty()){
            requestBody.add(OkHttpUtils.Param("addressUuid", addressUuid))
        }
        requestBody.add(OkHttpUtils.Param("phone", phone))

        // The update goes out as a PUT, and a successful reply hands response.data, a String, to
        // the listener.
        OkHttpUtils.put(reqUrl, "0", requestBody, object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            override fun onSuccess(response: BaseObjectBean<String>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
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

        })

    }

}
