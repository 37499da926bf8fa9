/*
 * Splits a name-and-password login into View, Presenter and Model roles. Unlike the other
 * contracts, the model reports back through its own ModelListener, not a
 * BaseModelResponseListener. Every callback carries a nullable string.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseView

/**
 * A name and password login whose model answers through complete or fail.
 */
interface BaiduContract {
    interface View : BaseView {
        fun loginSuccess(result: String?)
        fun loginFail(result: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun login(name: String?, password: String?)
    }

    interface Model {
        fun login(name: String?, password: String?, listener: ModelListener?)

        /**
         * Both complete and fail carry only a nullable string, so any result or error must fit in
         * text.
         */
        interface ModelListener {
            fun complete(result: String?)
            fun fail(result: String?)
        }
    }
}
