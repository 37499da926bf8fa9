/*
 * Runs the identity-check network calls: fetching AWS upload credentials, asking the server
 * whether an uploaded image is an ID document, and comparing an ID photo with a face photo. Each
 * method builds a URL from AppConfig.getRootHost() and sends it through OkHttpUtils. A response
 * with code 1 has its data passed to listener.onSuccess; other responses go to onFail with the
 * server message. The two face methods read the bucket name from an AwsAccessTokenBean stored as
 * JSON under SP_AWS_ACCESS_TOKEN_AVR, so that value must be saved before they run. A token-invalid
 * reply posts EVENT_TOKEN_INVALID on EventBus instead of calling the listener.
 */
package com.gartenix.app.model

import com.gartenix.app.base.BaseObjectBean
import com.gartenix.app.bean.AuthenticationResultBean
import com.gartenix.app.bean.AwsAccessTokenBean
import com.gartenix.app.bean.RequestFaceCompareBean
import com.gartenix.app.contract.AuthenticationContract
import com.google.gson.Gson
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.config.AppConfig
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.http.OkHttpUtils
import com.hb.basemodel.utils.JsonUtils
import com.hb.basemodel.utils.SPManager
import org.greenrobot.eventbus.EventBus

class AuthenticationModel : AuthenticationContract.Model {
    /**
     * 获取上传 AWS 的访问凭证
     */
    override fun fetchUploadToken(code: String?, listener: BaseModelResponseListener<AwsAccessTokenBean>) {

        // The code is appended as a path segment; a null code becomes the literal text "null" in
        // the URL.
        val url = AppConfig.getRootHost() + "/api/upload/token/" + code
        val params = HashMap<String, String>()

        OkHttpUtils.get(url, "0", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<AwsAccessTokenBean>>() {
                override fun onSuccess(response: BaseObjectBean<AwsAccessTokenBean>?) {
                    // Only code 1 counts as success; a null response, or one without msg, reaches
                    // neither listener callback.
                    if (response != null && response.code == 1) {
                        listener.onSuccess(response.data)
                    } else {
                        response?.msg?.let { listener.onFail(it) }
                    }
                }

                override fun onFailure(e: Exception) {
                    // An exception without a message is not reported to the listener.
                    e.message?.let { listener.onFail(it) }
                }

                // Token expiry is broadcast for app-wide handling, and the listener gets no
                // callback.
                override fun onTokenInvalid() {
                    EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
                }
            })

    }

    /**
     * 判断图片是不是证件
     */
    override fun fetchCheckIsDetect(filePath: String, listener: BaseModelResponseListener<AuthenticationResultBean>) {

        val url = AppConfig.getRootHost() + "/api/v1/face/auth/certificate/detect"

        val accessTokenString = SPManager.sGetString("SP_AWS_ACCESS_TOKEN_AVR")
        // Only bucketName is used from the stored credentials; the image is named by filePath as
        // the object name within that bucket.
        val bean = JsonUtils.deserialize(accessTokenString, AwsAccessTokenBean::class.java)
        val bucketName = bean.bucketName // 桶的名称

        val params = HashMap<String, String>()
        params["bucket"] = bucketName
        params["name"] = filePath

        OkHttpUtils.get(url, "0", params,
            object : OkHttpUtils.ResultCallback<BaseObjectBean<AuthenticationResultBean>>() {
                override fun onSuccess(response: BaseObjectBean<AuthenticationResultBean>?) {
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

    /**
     * 比较人脸
     */
    override fun fetchFaceCompare(
        idCardUrl: String,
        avatarUrl: String,
        listener: BaseModelResponseListener<AuthenticationResultBean>
    ) {

        val url = AppConfig.getRootHost() + "/api/v1/face/auth/facecompare"

        val accessTokenString = SPManager.sGetString("SP_AWS_ACCESS_TOKEN_AVR")
        val bean = JsonUtils.deserialize(accessTokenString, AwsAccessTokenBean::class.java)
        val bucketName = bean.bucketName // 桶的名称

        val requestFaceCompareBean = RequestFaceCompareBean()
        requestFaceCompareBean.cert.bucket = bucketName
        requestFaceCompareBean.cert.name = idCardUrl.substring(idCardUrl.indexOf("avr/"))
        requestFaceCompareBean.cert.url = idCardUrl

        requestFaceCompareBean.face.bucket = bucketName
        requestFaceCompareBean.face.name = avatarUrl.substring(avatarUrl.indexOf("avr/"))
        requestFaceCompareBean.face.url = avatarUrl

        val params = ArrayList<OkHttpUtils.Param>()
        // The whole request bean goes as one JSON string in a single form field named params, not
        // as separate fields.
        val paramToJson = OkHttpUtils.Param("params", Gson().toJson(requestFaceCompareBean))
        params.add(paramToJson)

        OkHttpUtils.post(url, "4", object : OkHttpUtils.ResultCallback<BaseObjectBean<AuthenticationResultBean>>() {
            override fun onSuccess(response: BaseObjectBean<AuthenticationResultBean>?) {
                if (response != null && response.code == 1) {
                    listener.onSuccess(response.data)
                } else {
                    response?.msg?.let { listener.onFail(it) }
                }
            }

            override fun onFailure(e: Exception) {
                // Unlike the other methods, this reports e.toString(), so a failure reaches the
                // listener even when the message is null.
                listener.onFail(e.toString())
            }

            override fun onTokenInvalid() {
                EventBus.getDefault().post(RefreshDataEvent("EVENT_TOKEN_INVALID"))
            }
        }, params)
    }

}
