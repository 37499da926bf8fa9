/*
 * Sends change-password and set-password requests through ChangePasswordModel and reports the
 * results to the view. Both methods return without any callback when no view is attached or the
 * network check fails. Every listener callback returns early if onDestroyView has since cleared
 * mView. Failures and exceptions from both requests go to the shared fetchChangePasswordFail,
 * while each request has its own success callback.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.ChangePasswordContract
import com.gartenix.app.model.ChangePasswordModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

class ChangePasswordPresenter: BasePresenter<ChangePasswordContract.View>(),ChangePasswordContract.Presenter {

    private val model = ChangePasswordModel()

    override fun requestChangePassword(originPs: String?, newPs: String?) {
        if (mView == null) return
        if (NetStateUtils.isHasNet()){
            model.requestChangePassword(originPs,newPs,object : BaseModelResponseListener<String?>(){
                override fun onSuccess(data: String?) {
                    if(mView ==null) return
                    // The server's reply string is passed through unchanged and may be null.
                    mView!!.fetchChangePasswordSuccess(data)
                }

                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.fetchChangePasswordFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.fetchChangePasswordFail(msg)
                }

            })
        }
    }

    override fun requestSetPassword(password: String?) {
        if (mView == null) return
        if (NetStateUtils.isHasNet()){
            model.requestSetPassword(password, object :BaseModelResponseListener<String?>(){
                override fun onSuccess(data: String?) {
                    if (mView == null) return
                    mView!!.fetchSetPasswordSuccess(data)
                }

                // Set-password errors reuse the change-password failure callback, so the view must
                // know which request it sent.
                override fun onFail(msg: String) {
                    if (mView == null) return
                    mView!!.fetchChangePasswordFail(msg)
                }

                override fun onException(msg: String) {
                    if (mView == null) return
                    mView!!.fetchChangePasswordFail(msg)
                }

            })
        }
    }

    /**
     * Clearing mView makes every pending callback return early; System.gc() only asks the runtime
     * to collect and does not force it.
     */
    override fun onDestroyView() {
        if (mView != null) {
            mView = null
            System.gc()
        }
    }
}
