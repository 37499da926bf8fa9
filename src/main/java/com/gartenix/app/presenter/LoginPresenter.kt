/*
 * Runs sign-in, sign-up, the verification code, third-party login and the user-info read through
 * one LoginModel, and relays each answer to mView. Every method returns at once, sending nothing
 * and calling no view method, when mView is null or NetStateUtils.isHasNet() is false. login,
 * register and thirdPartLogin also return when params is null. Each callback checks mView again,
 * because the view may be detached while the request runs. Both login paths end in a LocalUserInfo
 * with login set and the token pair filled in.
 */
package com.gartenix.app.presenter

import android.text.TextUtils
import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.LoginTokenMeBean
import com.gartenix.app.contract.LoginContract
import com.gartenix.app.model.LoginModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.base.LocalUserInfo
import com.hb.basemodel.other.UserUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Presenter for email sign-in and sign-up and for Google / Facebook login. A request runs only
 * while a view is attached and the device has a network. The logins hand the view a LocalUserInfo
 * built from the token; the view stores it and then asks for the user info.
 */
class LoginPresenter : BasePresenter<LoginContract.View>(), LoginContract.Presenter {

    /**
     * One model serves every request of this presenter.
     */
    private val model = LoginModel()

    override fun login(params: Map<String, String>?) {
        if (mView == null || params == null || !NetStateUtils.isHasNet()) return
        // onSuccess and onFail both stop this spinner, and onException goes through onFail, so any
        // answer ends it while a view is attached.
        mView!!.startLoading()
        model.login(params, object : BaseModelResponseListener<LoginTokenMeBean>() {
            override fun onSuccess(data: LoginTokenMeBean?) {
                if (mView == null) return
                val info = LocalUserInfo()
                info.login = true
                // A null body leaves both token fields null, but login is still set to true.
                info.access_token = data?.access_token
                info.token_type = data?.token_type
                // Loading stops before the result is handed over, in the same order as in onFail.
                mView!!.stopLoading()
                mView!!.fetchLoginSuccess(info)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                // Exceptions are reported exactly like server failures, through fetchFail.
                onFail(msg)
            }
        })
    }

    override fun register(params: Map<String, String>?) {
        if (mView == null || params == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.register(params, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                // The server's string is passed on as it came, null included.
                mView!!.fetchRegisterSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun sendCode(email: String) {
        // There is no emptiness check on email; it goes to the model as given.
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.sendCode(email, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchSendCodeSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    /**
     * The answer is raw JSON with code, msg and, on success, the token pair.
     */
    override fun thirdPartLogin(params: Map<String, String>?) {
        // No startLoading here, so neither callback stops a spinner.
        if (mView == null || params == null || !NetStateUtils.isHasNet()) return
        model.thirdPartLogin(params, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                // An empty or null body returns before parsing and makes no view callback.
                if (mView == null || TextUtils.isEmpty(data)) return
                try {
                    val json = JSONObject(data!!)
                    // Code 1 marks success; any other code sends the server's msg to fetchFail.
                    // For example, {"code":1,"access_token":"a","token_type":"b"} yields a
                    // LocalUserInfo holding "a" and "b".
                    if (json.getInt("code") == 1) {
                        val info = LocalUserInfo()
                        info.login = true
                        // getString throws JSONException when a key is absent, and the catch below
                        // takes it. So a success body lacking either token field reaches no view
                        // method.
                        info.access_token = json.getString("access_token")
                        info.token_type = json.getString("token_type")
                        mView!!.fetchThirdPartLoginSuccess(info)
                    } else {
                        mView!!.fetchFail(json.getString("msg"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    /**
     * Reads the user of the token the view stored after login.
     */
    override fun fetchUserInfo() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        // The token is read from UserUtil at call time, so this only sees the login once its
        // result has been stored there.
        model.fetchUserInfo(UserUtil.getInstance().userAccessToken, object : BaseModelResponseListener<BaseUserInfo>() {
            override fun onSuccess(data: BaseUserInfo?) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchUserInfoSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
