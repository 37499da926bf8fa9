/*
 * Sends the chosen gender and device id through LauncherGenderModel and reports the outcome to the
 * launcher view. No network or view check happens before the request, so it is sent even when
 * detached; each callback returns early if mView is null. The success data is discarded, and both
 * failure kinds reach fetchFail.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.LauncherGenderContract
import com.gartenix.app.model.LauncherGenderModel
import com.hb.basemodel.base.BaseModelResponseListener

class LauncherGenderPresenter : BasePresenter<LauncherGenderContract.View>(), LauncherGenderContract.Presenter {
    private val model = LauncherGenderModel()

    override fun fetchGenderInfo(gender: String?, deviceId: String?) {
        model.fetchGenderInfo(gender, deviceId, object : BaseModelResponseListener<String>() {
            override fun onSuccess(data: String?) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchGenderSuccess()
            }

            override fun onFail(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                if (mView == null) {
                    return
                }
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }
        })
    }

    /**
     * Detaching the view here makes a response arriving later return without touching the view.
     */
    override fun onDestroyView() {
        if (mView != null) {
            this.mView = null
            System.gc()
        }
    }
}
