/*
 * Declares binding a register id with an isPush flag. The Model reports through a listener typed
 * Any, and the View gets a success with no payload or a failure message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface PushMiuiContract {
    interface Model {
        fun bindMIUIRegisterId(registerId: String?, isPush: Boolean, listener: BaseModelResponseListener<Any>)
    }

    interface View : BaseView {
        fun bindMIUIPushIdSuccess()
        fun bindMIUIPushIdFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun bindMIUIPushId(registerId: String?, isPush: Boolean)
    }
}
