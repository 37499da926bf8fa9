/*
 * Network calls for phone login: requesting an SMS code, logging in with that code or with a
 * third-party account, loading the current user and loading the default country list. Each call
 * builds a URL on AppConfig.getRootHost(), sends it through OkHttpUtils with an anonymous
 * callback, and reports through the listener, with code 1 as success and the server msg as failure
 * text. The token-invalid callbacks differ: the code, SMS-login and third-party calls ignore it,
 * while the user-info and country calls post EVENT_TOKEN_INVALID on EventBus. No state is kept, so
 * smsLogin sends only what its caller puts in the map, not the phone given to sendCode.
 */
package com.gartenix.app.model

import android.text.TextUtils
import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.PhoneLoginBean
import com.gartenix.app.contract.PhoneLoginContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

class PhoneLoginModel : PhoneLoginContract.Model {
    /**
     * Asks the server to send a login code to phoneNumber; on code 1 the listener gets the server
     * msg rather than any data.
     */
    override fun sendCode(phoneNumber: String?, listener: BaseModelResponseListener<String>) {
        val url = AppConfig.getRootHost() + "/api/v1/sms/user/phone/login"
        val params: MutableList<OkHttpUtils.Param> = ArrayList()
        params.add(OkHttpUtils.Param("phone", phoneNumber))
        OkHttpUtils.post(url, "0", object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.msg)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            // Left empty, so a token-invalid reply leaves this listener with no callback at all.
            override fun onTokenInvalid() {

            }
        }, params)
    }

    override fun smsLogin(requestMap: Map<String, String>, listener: BaseModelResponseListener<PhoneLoginBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/phone/login"
        val mParams: MutableList<OkHttpUtils.Param> = ArrayList()
        // Each map entry becomes one Param under the same key, in the map's iteration order; an
        // empty map sends no parameters.
        for ((key, value) in requestMap) {
            mParams.add(OkHttpUtils.Param(key, value))
        }
        OkHttpUtils.post(url, "0", object : OkHttpUtils.ResultCallback<BaseObjectBean<PhoneLoginBean>>() {
            override fun onSuccess(response: BaseObjectBean<PhoneLoginBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            // Empty as in sendCode, so an invalid token gives the login listener no callback.
            override fun onTokenInvalid() {

            }
        }, mParams)
    }

    //第三方登录
    override fun thirdPartLogin(requestMap: Map<String, String>, listener: BaseModelResponseListener<String>) {
        // The requestMap entries go to a GET as its parameter map, unchanged.
        val url = AppConfig.getRootHost() + "/api/v1/user/thirdPart/login"
        // The reply is read as a plain String, not a BaseObjectBean, so there is no code check and
        // any non-empty body counts as success and is passed on whole.
        OkHttpUtils.get(url, "0", requestMap, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
                // TextUtils.isEmpty is true for both null and zero-length text, so either case
                // ends in the fixed message login error.
                if (!TextUtils.isEmpty(response)) {
                    listener.onSuccess(response)
                } else {
                    listener.onFail("login error")
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {

            }
        })
    }

    /**
     * Loads the current user from the me endpoint with an empty parameter map; on code 1 the
     * listener gets response.data as BaseUserInfo.
     */
    override fun fetchUserInfo(accessToken: String?,listener: BaseModelResponseListener<BaseUserInfo>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/me"
        OkHttpUtils.get(url, "0", HashMap(), object : OkHttpUtils.ResultCallback<BaseObjectBean<BaseUserInfo>>() {
            override fun onSuccess(response: BaseObjectBean<BaseUserInfo>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                // Unlike the three login calls above, an invalid token here is broadcast on
                // EventBus.
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun fetchCountryRList(listener: BaseModelResponseListener<CountryCropBean>) {
        val url = AppConfig.getRootHost() + "/api/v1/countries"
        val params = HashMap<String, String>()
        // The flag is sent as the string 1, so the request always asks for the default list; this
        // method takes no other parameters.
        params["isDefault"] = "1"
        OkHttpUtils.get(url, "0", params, object : OkHttpUtils.ResultCallback<BaseObjectBean<CountryCropBean>>() {
            override fun onSuccess(response: BaseObjectBean<CountryCropBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null && response.msg != null) {
                    listener.onFail(response.msg!!)
                }
            }

            override fun onFailure(e: Exception) {
                if (e.message != null) {
                    listener.onFail(e.message!!)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
