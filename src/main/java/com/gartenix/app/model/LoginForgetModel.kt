package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.contract.LoginForgetPContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus

/**
 * The request goes out as a GET with the address as its one parameter, in the query string.
 */
class LoginForgetModel : LoginForgetPContract.Model {

    //获取邮箱验证码
    override fun sendTargetEmailCode(targetEmail: String?, listener: BaseModelResponseListener<String>) {
        val url =
            AppConfig.getRootHost() + "/api/v1/user/forget-password"
        val map = HashMap<String, String>()
        // The GET URL-encodes the email into the query, and a null address becomes the text "null".
        map["email"] = "$targetEmail"

        OkHttpUtils[url, "0", map, object : OkHttpUtils.ResultCallback<BaseObjectBean<Any>>() {
            override fun onSuccess(response: BaseObjectBean<Any>?) {
                if (response != null) {
                    if (response.code == 1) {
                        // On success the server's msg is handed on instead of data, so the
                        // listener may receive null.
                        listener.onSuccess(response.msg)
                    } else {
                        // A non-1 code with a null msg, or a null response, produces no callback.
                        response.msg?.let { listener.onFail(it) }
                    }
                }
            }

            override fun onFailure(e: Exception) {
                e.message?.let { listener.onFail(it) }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault()
                        .post(
                                RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }]
    }


}
