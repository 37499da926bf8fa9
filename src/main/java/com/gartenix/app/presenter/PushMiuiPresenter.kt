/*
 * Sends the MIUI push register id and a bind-or-unbind flag to the model. All three result
 * callbacks are empty, so the outcome never reaches the view.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.contract.PushMiuiContract
import com.gartenix.app.model.PushMiuiModel
import com.hb.basemodel.base.BaseModelResponseListener

class PushMiuiPresenter : BasePresenter<PushMiuiContract.View>(), PushMiuiContract.Presenter {

    private val model = PushMiuiModel()

    /**
     * No view or network check guards this call, so it runs even when no view is attached.
     */
    override fun bindMIUIPushId(registerId: String?, isBind: Boolean) {
        model.bindMIUIRegisterId(registerId, isBind, object : BaseModelResponseListener<Any>() {
            override fun onSuccess(data: Any?) {

            }

            override fun onFail(msg: String) {

            }

            override fun onException(msg: String) {

            }

        })
    }

    override fun onDestroyView() {
        if (null != mView) {
            mView = null
            System.gc()
        }
    }
}
