/*
 * Declares the password screen contract. Model methods report a String through a listener, and the
 * Presenter variants take the same nullable arguments without one. View has a single failure
 * callback with a non-null message and separate success callbacks for changing and for setting a
 * password.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * 密码修改
 */
interface ChangePasswordContract {

    interface View : BaseView {
        fun fetchChangePasswordFail(msg: String)

        fun fetchChangePasswordSuccess(msg: String?)
        fun fetchSetPasswordSuccess(msg: String?)

    }


    interface Model {
        fun requestChangePassword(
            originPs: String?,
            newPs: String?,
            listener: BaseModelResponseListener<String>
        )

        fun requestSetPassword(
            password: String?,
            listener: BaseModelResponseListener<String>
        )

    }


    interface Presenter : BasePresenter.IBasePresenter {
        fun requestChangePassword(
            originPs: String?,
            newPs: String?
        )

        fun requestSetPassword(
            password: String?
        )

    }

}
