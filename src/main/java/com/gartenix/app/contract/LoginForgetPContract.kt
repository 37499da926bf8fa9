/*
 * Defines the MVP roles for sending an email code to a given address. The presenter takes a
 * non-null email, while the model also accepts null and replies with a String.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface LoginForgetPContract {
    interface View : BaseView {
        fun sendSuccess(msg: String?)
        fun fetchFail(failReason: String?)

    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun sendTargetEmailCode(email: String)
    }

    interface Model {
        fun sendTargetEmailCode(email: String?, listener: BaseModelResponseListener<String>)
    }
}
