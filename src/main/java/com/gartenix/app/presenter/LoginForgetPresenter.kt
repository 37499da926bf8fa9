/*
 * Sends the entered email to LoginForgetModel after checking for a view and a network, with
 * loading shown for the request. Success passes the String answer, which may be null, to
 * sendSuccess; failures and exceptions both stop loading and go to fetchFail.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.LoginForgetPContract
import com.gartenix.app.model.LoginForgetModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the forgotten-password screen: asks the server to mail a reset link and hands the
 * server's message to the view.
 */
class LoginForgetPresenter : BasePresenter<LoginForgetPContract.View>(), LoginForgetPContract.Presenter {

    private val model = LoginForgetModel()

    override fun sendTargetEmailCode(email: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.sendTargetEmailCode(email, object : BaseModelResponseListener<String?>() {
            override fun onSuccess(data: String?) {
                // Each handler checks mView first, since the screen may close before the answer
                // arrives.
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.sendSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }
}
