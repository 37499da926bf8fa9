/*
 * Sends profile requests to the server: it reads the current profile, saves edited names, birthday
 * and gender, saves an avatar, and fetches an upload token. Most methods build a URL on
 * AppConfig's root host and pass it to OkHttpUtils with a callback, then return at once, so
 * results reach the caller only through the BaseModelResponseListener. The GET calls receive a
 * parsed BaseObjectBean, while the two PUT calls receive a raw string and read code and msg from
 * the JSON themselves. In each callback a code of 1 means success, and a rejected token is posted
 * to EventBus instead of the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AwsAccessTokenBean
import com.gartenix.app.bean.UserRegistInfoBean
import com.gartenix.app.contract.UpdateProfileContract
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, so one instance can serve any number of overlapping calls.
 */
class UpdateProfileModel : UpdateProfileContract.Model {
    override fun updateRegisterFile(
        upImgUrl: String?,
        timeStamp: String?,
        listener: BaseModelResponseListener<Any>
    ) {}


    override fun fetchRegisterInfo(listener: BaseModelResponseListener<UserRegistInfoBean>) {
        // Sends no query parameters, and the parsed envelope's code, msg and data decide which
        // listener method runs.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/v1/user/profile", "0", HashMap(),object : OkHttpUtils.ResultCallback<BaseObjectBean<UserRegistInfoBean>>() {
            override fun onSuccess(response: BaseObjectBean<UserRegistInfoBean>?) {
                // Only code 1 counts as success, and its data goes to the listener as is. Any
                // other code forwards the server's msg instead, and a null response or null msg
                // leads to no listener call at all.
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null) {
                    val msg = response.msg
                    if (msg != null)
                        listener.onFail(msg)
                }
            }

            // The exception's message becomes the failure text, and an exception without a message
            // is not reported to the listener.
            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            // A rejected token is broadcast as EVENT_TOKEN_INVALID to RefreshDataEvent
            // subscribers, and the listener gets neither onSuccess nor onFail for this call.
            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun updateRegisterInfo(
        birthdayDay: String?,
        birthdayMonth: String?,
        birthdayYear: String?,
        firstName: String?,
        lastName: String?,
        gender: String?,
        listener: BaseModelResponseListener<String>
    ) {
        val url = AppConfig.getRootHost() + "/api/v1/user/update/profile"
        val list = ArrayList<OkHttpUtils.Param>()
        // Every argument must be non-null or !! throws, and an empty string leaves that field out,
        // so only non-empty fields are sent. For example, day "5", month "" and year "1990" sends
        // only birthdayDay and birthdayYear.
        if (birthdayDay!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("birthdayDay", birthdayDay))
        }
        if (birthdayMonth!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("birthdayMonth", birthdayMonth))
        }
        if (birthdayYear!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("birthdayYear", birthdayYear))
        }
        if (firstName!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("firstName", firstName))
        }
        if (lastName!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("lastName", lastName))
        }
        if (gender!!.isNotEmpty()) {
            list.add(OkHttpUtils.Param("gender", gender))
        }
        // Unlike the GET calls, this callback takes the body as a raw String and parses it here.
        OkHttpUtils.put(url, "1", list, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {
                try {
                    // Both code and msg are required keys. If either is missing or the body is not
                    // JSON, getInt or getString throws JSONException, which is only printed, so
                    // the listener is not called.
                    val jsonObject = JSONObject(response)
                    val code = jsonObject.getInt("code")
                    val msg = jsonObject.getString("msg")
                    // On success the listener receives the server's msg text, not profile data.
                    if (code == 1) {
                        listener.onSuccess(msg)
                    } else
                        listener.onFail(msg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun updateRegisterAvatar(upImgUrl: String?, listener: BaseModelResponseListener<Any>) {
        val url = AppConfig.getRootHost() + "/api/v1/user/upload/avatar"
        val list = ArrayList<OkHttpUtils.Param>()
        // Only the upImgUrl string is sent, under the parameter name field, and no file content
        // leaves this method.
        list.add(OkHttpUtils.Param("field", upImgUrl))
        OkHttpUtils.put(url, "1", list, object : OkHttpUtils.ResultCallback<String>() {
            override fun onSuccess(response: String?) {

                try {
                    val jsonObject = JSONObject(response)
                    val code = jsonObject.getInt("code")
                    val msg = jsonObject.getString("msg")
                    // Same handling as the profile update: code 1 passes msg to onSuccess, and any
                    // other code passes it to onFail.
                    if (code == 1) {
                        listener.onSuccess(msg)
                    } else
                        listener.onFail(msg)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }

    override fun fetchUploadToken(code: String?, listener: BaseModelResponseListener<AwsAccessTokenBean>) {
        // The code is appended as the last path segment, so code "abc" requests
        // /api/upload/token/abc, and the token details arrive parsed as an AwsAccessTokenBean.
        OkHttpUtils.get(AppConfig.getRootHost() + "/api/upload/token/" + code, "0", HashMap(),object : OkHttpUtils.ResultCallback<BaseObjectBean<AwsAccessTokenBean>>() {
            override fun onSuccess(response: BaseObjectBean<AwsAccessTokenBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else if (response != null) {
                    val msg = response.msg
                    if (msg != null)
                        listener.onFail(msg)
                }
            }

            override fun onFailure(e: Exception) {
                val message = e.message
                if (message != null) {
                    listener.onFail(message)
                }
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        })
    }
}
