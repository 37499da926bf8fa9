/*
 * Implements the account-security model by sending HTTP requests through OkHttpUtils to endpoints
 * under AppConfig.getRootHost(), one request per method, and reporting each outcome to a
 * BaseModelResponseListener. Every callback follows the same path. A response with code 1 goes to
 * onSuccess, any other code goes to onFail with the response message, and a transport exception
 * goes to onFail with its message. A token-invalid signal skips the listener and is broadcast as a
 * RefreshDataEvent on the default EventBus, so its subscribers decide what follows. The class
 * holds no state, so the methods can be called in any order.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.UserVerifiedInfoBean
import com.gartenix.app.contract.AccountSecurityContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

/**
 * Each method builds its own parameter list and callback object, so two calls share nothing inside
 * this class.
 */
class AccountSecurityModel :AccountSecurityContract.Model {
    /**
     * Sends a GET with an empty query map. On success it hands the decoded data object to the
     * listener, unlike the other methods, which pass only the message text.
     */
    override fun fetchUserVerifiedInfo(listener: BaseModelResponseListener<UserVerifiedInfoBean>) {
        OkHttpUtils.get(
            AppConfig.getRootHost() + "/api/v1/user/verified/info",
            "0",
            HashMap<String, Any>(),
            object :
                OkHttpUtils.ResultCallback<BaseObjectBean<UserVerifiedInfoBean>>() {
                override fun onSuccess(response: BaseObjectBean<UserVerifiedInfoBean>?) {
                    // A null response reaches neither listener method, so the caller gets no
                    // result at all in that case.
                    response?.let {
                        // Only code 1 counts as success. For example, a response with code 0 and
                        // msg "invalid" ends in onFail("invalid").
                        if (it.code == 1) {
                            listener.onSuccess(it.data)
                        } else {
                            // Unlike the other methods, msg is forwarded here without a null
                            // check.
                            listener.onFail(it.msg)
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    // An exception with a null message produces no callback, so the listener hears
                    // nothing for that request.
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    // The listener is not called here; the token problem is reported app-wide
                    // through the event bus instead.
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })
    }

    /**
     * Sends the phone number as the parameter named phone. On code 1 the listener receives the
     * server's message text, not a payload.
     */
    override fun fetchPhoneSendCode(phone: String?, listener: BaseModelResponseListener<String>) {
        val params: MutableList<OkHttpUtils.Param> = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("phone", phone))
        // OkHttpUtils.post takes the callback before the parameter list, while the put call in
        // fetchGoogleOrFacebookBind takes the parameters first.
        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/sms/user/phone/bind",
            "0",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    response?.let {
                        if (it.code == 1) {
                            listener.onSuccess(it.msg)
                        } else {
                            it.msg?.let { it1 -> listener.onFail(it1) }
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            },
            params
        )
    }

    /**
     * Submits the phone together with the entered code. The response type is Any because only code
     * and msg are read from it.
     */
    override fun fetchPhoneCheck(phone:String?,code:String?,listener: BaseModelResponseListener<String>) {
        val params: MutableList<OkHttpUtils.Param> = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("phone", phone))
        params.add(OkHttpUtils.Param("code", code))

        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/user/phone/check",
            "0",
            object :
                OkHttpUtils.ResultCallback<BaseObjectBean<Any>?>() {
                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    response?.let {
                        if (it.code == 1) {
                            listener.onSuccess(it.msg)
                        } else {
                            it.msg?.let { it1 -> listener.onFail(it1) }
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }, params
        )
    }

    /**
     * Sends the email and the boolean emailBind as the parameter named bind. On code 1 the
     * listener gets the server's message text.
     */
    override fun fetchEmailSendCode(email: String?,emailBind:Boolean,listener: BaseModelResponseListener<String>) {
        val params: MutableList<OkHttpUtils.Param> = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("email", email))
        params.add(OkHttpUtils.Param("bind", emailBind))

        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/email/user/email/check",
            "0",
            object :
                OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    response?.let {
                        if (it.code == 1) {
                            listener.onSuccess(it.msg)
                        } else {
                            it.msg?.let { it1 -> listener.onFail(it1) }
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }, params
        )
    }

    /**
     * Mirrors fetchPhoneCheck with email in place of phone. Null arguments are still wrapped in
     * Param objects and added to the list, and how they are sent is up to OkHttpUtils.
     */
    override fun fetchEmailCheck(email:String?,code:String?,listener: BaseModelResponseListener<String>) {
        val params: MutableList<OkHttpUtils.Param> = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("email", email))
        params.add(OkHttpUtils.Param("code", code))

        OkHttpUtils.post(
            AppConfig.getRootHost() + "/api/v1/user/email/check",
            "0",
            object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>?>() {
                override fun onSuccess(response: BaseObjectBean<Any>?) {
                    response?.let {
                        if (it.code == 1) {
                            listener.onSuccess(it.msg)
                        } else {
                            it.msg?.let { it1 -> listener.onFail(it1) }
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    e.message?.let { listener.onFail(it) }
                }

                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            }, params
        )
    }

    /**
     * Sends type and token with PUT, passing the parameter list before the callback. It reports
     * the message text on code 1, like the post-based methods.
     */
    override fun fetchGoogleOrFacebookBind(
        type: String?,
        token: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val params: MutableList<OkHttpUtils.Param> = ArrayList<OkHttpUtils.Param>()
        params.add(OkHttpUtils.Param("type", type))
        params.add(OkHttpUtils.Param("token", token))
        OkHttpUtils.put(
            AppConfig.getRootHost() + "/api/v1/user/bind/third-part",
            "0",
            params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<String>?>() {
                override fun onSuccess(response: BaseObjectBean<String>?) {
                    response?.let {
                        if (it.code == 1) {
                            listener.onSuccess(it.msg)
                        } else {
                            it.msg?.let { it1 -> listener.onFail(it1) }
                        }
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
