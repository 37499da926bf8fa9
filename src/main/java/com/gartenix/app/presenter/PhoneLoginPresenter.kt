/*
 * Drives the phone-login screen. Each public method checks that a view is attached and the network
 * is available, asks the model to run one request, and passes the result to the view through its
 * contract callbacks. Most requests are wrapped by startLoading before the call and stopLoading in
 * whichever callback arrives. Login responses become a LocalUserInfo that carries the token and
 * user fields before the view receives it. Every callback rechecks mView, because onDestroyView
 * can clear it while a request is still running.
 */
package com.gartenix.app.presenter

import android.text.TextUtils
import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.PhoneLoginBean
import com.gartenix.app.contract.PhoneLoginContract
import com.gartenix.app.model.PhoneLoginModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.base.LocalUserInfo
import com.hb.basemodel.other.UserUtil
import org.json.JSONException
import org.json.JSONObject

class PhoneLoginPresenter : BasePresenter<PhoneLoginContract.View>(), PhoneLoginContract.Presenter {

    /**
     * Created once in init and used for every request, reached only through the contract
     * interface.
     */
    private val model: PhoneLoginContract.Model

    init {
        model = PhoneLoginModel()
    }

    override fun sendCode(phoneNumber: String?) {
        // Without an attached view or without network, the request is skipped and the view gets no
        // loading state and no callback.
        if (null != mView && NetStateUtils.isHasNet()) {
            (mView as PhoneLoginContract.View).startLoading()
            model.sendCode(phoneNumber, object : BaseModelResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    // Rechecks the view because the response can arrive after onDestroyView has
                    // set mView to null.
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchSendCodeSuccess(data)

                }

                override fun onFail(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

                // Ends the same way as onFail, but reports fetchFail before the loader is stopped.
                override fun onException(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                    (mView as PhoneLoginContract.View).stopLoading()
                }

            })
        }
    }

    override fun smsLogin(params: MutableMap<String, String>) {
        if (null != mView && NetStateUtils.isHasNet()) {
            (mView as PhoneLoginContract.View).startLoading()
            model.smsLogin(params, object : BaseModelResponseListener<PhoneLoginBean>() {
                override fun onSuccess(data: PhoneLoginBean?) {

                    // The info is built before the view check. A response with null data still
                    // yields a LocalUserInfo with login true and no token or user fields set.
                    val info = LocalUserInfo()
                    info.login = true
                    if (data != null) {
                        // When data is present, this code requires its nested token object to be
                        // non-null, because both token fields are read from it.
                        info.access_token = data.token!!.access_token
                        info.token_type = data.token!!.token_type
                        info.userUuid = data.uuid
                        info.code = data.promoCode
                        info.setNewUser(data.isNewUser)
                    }
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchSmsLoginSuccess(info)
                }

                override fun onFail(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                    (mView as PhoneLoginContract.View).stopLoading()
                }

            })
        }
    }

    /**
     * Third-party login never calls startLoading or stopLoading, so the view's loading state is
     * left as it was.
     */
    override fun thirdPartLogin(params: MutableMap<String, String>) {
        if (null != mView && NetStateUtils.isHasNet()) {
            model.thirdPartLogin(params, object : BaseModelResponseListener<String>() {
                override fun onSuccess(data: String?) {
                    if (null == mView) return
                    // A null or empty body is ignored and the view gets no callback.
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // The body is parsed by hand and needs both code and msg keys. Code 1
                            // means success and reads access_token and token_type from the top
                            // level. Any other code sends msg to fetchFail, so
                            // {"code":0,"msg":"x"} leads to fetchFail("x").
                            val `object` = JSONObject(data)
                            val code = `object` .getInt("code")
                            val msg = `object` .getString("msg")
                            if (code == 1) {
                                val info = LocalUserInfo()
                                info.login = true
                                info.access_token = `object`.getString("access_token")
                                info.token_type = `object` .getString("token_type")
                                (mView as PhoneLoginContract.View).fetchThirdPartLoginSuccess(info)
                            } else {
                                (mView as PhoneLoginContract.View).fetchFail(msg)
                            }
                        } catch (e: JSONException) {
                            // A body that fails to parse is only printed as a stack trace, and the
                            // view gets no callback.
                            e.printStackTrace()
                        }
                    }
                }

                override fun onFail(msg: String) {
                    if (null == mView) return

                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (null == mView) return

                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

            })
        }
    }

    override fun fetchUserInfo() {
        if (null != mView && NetStateUtils.isHasNet()) {
            (mView as PhoneLoginContract.View).startLoading()
            // The token is read from the UserUtil singleton at call time rather than passed in by
            // the caller.
            val client = UserUtil.getInstance()
            val token = client.userAccessToken
            model.fetchUserInfo(token, object : BaseModelResponseListener<BaseUserInfo>() {
                override fun onSuccess(data: BaseUserInfo?) {
                    if (null != mView) {
                        (mView as PhoneLoginContract.View).stopLoading()
                        (mView as PhoneLoginContract.View).fetchUserInfoSuccess(data)
                    }
                }

                override fun onFail(msg: String) {
                    if (null != mView) {
                        (mView as PhoneLoginContract.View).stopLoading()
                        (mView as PhoneLoginContract.View).fetchFail(msg)
                    }
                }

                override fun onException(msg: String) {
                    if (null == mView) return

                    (mView as PhoneLoginContract.View).fetchFail(msg)
                    (mView as PhoneLoginContract.View).stopLoading()
                }

            })
        }
    }

    /**
     * Loads the country list for the login screen and passes the CountryCropBean, which may be
     * null, straight to the view.
     */
    override fun fetchCountryRList() {
        if (null != mView && NetStateUtils.isHasNet()) {
            (mView as PhoneLoginContract.View).startLoading()
            model.fetchCountryRList(object : BaseModelResponseListener<CountryCropBean>(){
                override fun onSuccess(data: CountryCropBean?) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchCountrySuccess(data)
                }

                override fun onFail(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

                override fun onException(msg: String) {
                    if (null == mView) return
                    (mView as PhoneLoginContract.View).stopLoading()
                    (mView as PhoneLoginContract.View).fetchFail(msg)
                }

            })
        }
    }

    /**
     * Clearing mView makes every pending callback return early. Requests already sent to the model
     * are not cancelled here.
     */
    override fun onDestroyView() {
        if (null != mView) {
            mView = null
            System.gc()
        }
    }
}
