/*
 * Handles account requests: registration, the registration code e-mail, token login, third-party
 * login and loading the current user. Each method builds a URL from AppConfig.getRootHost() and
 * sends it with OkHttpUtils. It uses either post with a list of OkHttpUtils.Param or get (index
 * brackets) with a string map, then maps the reply onto a BaseModelResponseListener. Except in
 * thirdPartLogin, which reads a raw string, a reply with code 1 counts as success, and other codes
 * pass msg to onFail when msg is set. Token-invalid handling differs: only fetchUserInfo posts a
 * RefreshDataEvent, login fails with an empty message, and the rest ignore it.
 */
package com.gartenix.app.model

import android.text.TextUtils
import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.LoginTokenMeBean
import com.gartenix.app.contract.LoginContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class LoginModel : LoginContract.Model {

    override fun register(
        requestMap: Map<String, String>,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/register"

        // Each map entry becomes one Param passed to post, so the request carries exactly the
        // caller's keys; an empty map sends no Param at all.
        val params = arrayListOf<OkHttpUtils.Param>()
        for (entry in requestMap.entries) {
            val key: String = entry.key
            val value: String = entry.value
            params.add(OkHttpUtils.Param(key, value))
        }
        OkHttpUtils.post(url, "0", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                // A null reply, or a failure with no msg, produces no listener call.
                if (response != null) {
                    if (response.code == 1) {
                        // Only the fixed text "success" is passed on; any data in the reply is not
                        // used.
                        listener.onSuccess("success")
                    } else {
                        response.msg?.let { listener.onFail(it) }
                    }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                //Empty
            }
        }, params)
    }

    override fun login(
        requestMap: Map<String, String>,
        listener: BaseModelResponseListener<LoginTokenMeBean>
    ) {
        val url = AppConfig.getRootHost() + "/oauth/token"
        // The login fields are handed with the URL to attachHttpGetParams to form url2, while post
        // receives an empty params list, so no Param carries them.
        val httpParams = hashMapOf<String, String?>()

        for (entry in requestMap.entries) {
            val key: String = entry.key
            val value: String = entry.value
            httpParams[key] = value

        }
        val url2 = OkHttpUtils.attachHttpGetParams(url, httpParams)
        val params = arrayListOf<OkHttpUtils.Param>()
        OkHttpUtils.post(url2,
                "0",
                object : OkHttpUtils.ResultCallback<LoginTokenMeBean>() {
                    // LoginTokenMeBean is read directly rather than inside BaseObjectBean, and the
                    // whole bean goes to the listener on code 1.
                    override fun onSuccess(response: LoginTokenMeBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                listener.onSuccess(response)
                            } else {
                                response.msg?.let { listener.onFail(it) }
                            }
                        }
                    }

                    override fun onFailure(e: Exception) {
                        e.message?.let { listener.onFail(it) }
                    }

                    override fun onTokenInvalid() {
                        // A token-invalid reply fails the login with an empty string as its
                        // message.
                        listener.onFail("")
                    }
                },
                params)
    }

    override fun thirdPartLogin(
        requestMap: Map<String, String>,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/thirdPart/login"

        // requestMap goes straight to get as the query values, with no copying.
        OkHttpUtils[url,
                "0",
                requestMap,
                object : OkHttpUtils.ResultCallback<String>() {
                    override fun onSuccess(response: String?) {
                        // The reply is taken as a raw string with no code check; TextUtils.isEmpty
                        // is true for null and for "", and both are reported as "login error".
                        if (!TextUtils.isEmpty(response)) {
                            listener.onSuccess(response)
                        } else {
                            listener.onFail("login error")
                        }
                    }

                    override fun onFailure(e: Exception) {
                        e.message?.let { listener.onFail(it) }
                    }

                    override fun onTokenInvalid() {
                        //Empty
                    }
                }]
    }


    override fun fetchUserInfo(
        accessToken: String?,
        listener: BaseModelResponseListener<BaseUserInfo>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/me"
        val map = HashMap<String, String>()

        OkHttpUtils[url,
                "0",
                map,
                object : OkHttpUtils.ResultCallback<BaseObjectBean<BaseUserInfo>>() {
                    override fun onSuccess(response: BaseObjectBean<BaseUserInfo>?) {
                        if (response != null) {
                            if (response.code == 1) {
                                listener.onSuccess(response.data)
                            } else {
                                response.msg?.let { listener.onFail(it) }
                            }
                        }
                    }

                    override fun onFailure(e: Exception) {
                        e.message?.let { listener.onFail(it) }
                    }

                    override fun onTokenInvalid() {
                        // A rejected token here is broadcast as EVENT_TOKEN_INVALID on the default
                        // EventBus, not reported to the listener.
                        EventBus.getDefault()
                                .post(
                                        RefreshDataEvent("EVENT_TOKEN_INVALID"))
                    }
                }]
    }

    override fun sendCode(email: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/email/user/register"
        val params = arrayListOf<OkHttpUtils.Param>()
        // The address is sent as a single "email" Param; on success the listener gets the server's
        // msg, not data.
        params.add(OkHttpUtils.Param("email",email))

        OkHttpUtils.post(url,
                "0",
                object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
                    override fun onSuccess(response: BaseObjectBean<Any>?) {
                        if (response != null) {
                            if (response.code == 1) {
                                listener.onSuccess(response.msg)
                            } else {
                                response.msg?.let { listener.onFail(it) }
                            }
                        }
                    }

                    override fun onFailure(e: Exception) {
                        e.message?.let { listener.onFail(it) }
                    }

                    override fun onTokenInvalid() {
                        //Empty
                    }
                },
                params)
    }

}
