/*
 * Connects an account-security view to AccountSecurityModel: it loads verified-user info, sends
 * and checks phone and email codes, and binds a Google or Facebook token. Each request follows the
 * same path. It returns early when no view is attached or there is no network, otherwise shows a
 * loading indicator and hands the model a fresh listener. That listener hides the indicator and
 * then sends success to a request-specific view method, while both failure and exception go to
 * fetchFail. The shared mView reference is cleared by onDestroyView, after which late responses
 * are dropped.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.UserVerifiedInfoBean
import com.gartenix.app.contract.AccountSecurityContract
import com.gartenix.app.model.AccountSecurityModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class AccountSecurityPresenter : BasePresenter<AccountSecurityContract.View>(), AccountSecurityContract.Presenter {

    /**
     * A single model instance is kept for the presenter's lifetime and serves every request below;
     * only the listeners are created per call.
     */
    private val model = AccountSecurityModel()

    override fun fetchUserVerifiedInfo() {
        // When no view is attached or the network check fails, this returns silently: no loading
        // indicator, no request and no error reaches the view, so the caller gets no signal that
        // nothing was sent.
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchUserVerifiedInfo(object : BaseModelResponseListener<UserVerifiedInfoBean>() {
            override fun onSuccess(data: UserVerifiedInfoBean?) {
                // The view is checked again because the response arrives later, and onDestroyView
                // may have set mView to null in the meantime; without this check the !! calls
                // below would throw.
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchUserVerifiedInfoSuccess(data)
                }
            }

            // A failure reported by the model and an exception (below) are handled identically, so
            // the view cannot tell them apart; stopLoading runs first so the indicator is hidden
            // before the error is shown.
            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    /**
     * The phone value is forwarded unchecked, so a null or empty number still reaches the model.
     */
    override fun fetchPhoneSendCode(phone: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchPhoneSendCode(phone, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchPhoneSendCodeSuccess(data)
                }
            }

            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    override fun fetchPhoneCheck(phone: String?, code: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchPhoneCheck(phone,code, object : BaseModelResponseListener<String>() {
            // data is nullable and is passed to fetchPhoneCheckSuccess as is, so the view must
            // handle a null success payload.
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchPhoneCheckSuccess(data)
                }
            }

            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    /**
     * emailBind goes unchanged to the model; the presenter does not branch on it, and the view
     * receives fetchEmailSendCodeSuccess whichever value was passed.
     */
    override fun fetchEmailSendCode(email: String?, emailBind: Boolean) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchEmailSendCode(email, emailBind, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchEmailSendCodeSuccess(data)
                }
            }

            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    override fun fetchEmailCheck(email: String?, code: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchEmailCheck(email,code, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchEmailCheckSuccess(data)
                }
            }

            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    /**
     * type and token are forwarded as given; the presenter does not check which provider type
     * names.
     */
    override fun fetchGoogleOrFacebookBind(type: String?, token: String?) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchGoogleOrFacebookBind(type,token, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchGoogleOrFacebookBindSuccess(data)
                }
            }

            override fun onFail(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }

            override fun onException(msg: String) {
                if (mView != null) {
                    mView!!.stopLoading()
                    mView!!.fetchFail(msg)
                }
            }
        })
    }

    /**
     * Setting mView to null makes every pending callback above skip its work; a second call finds
     * mView already null and does nothing.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc() //通知JVM进行内存回收
        }
    }
}
