/*
 * Declares the contact-us contract. One Model fetch delivers a list of ContactUsMethodBean through
 * its listener, and View has matching success and failure callbacks. The success list is nullable,
 * while the failure message is not.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ContactUsMethodBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface ContactUsContract {

    interface View : BaseView {
        fun fetchContactMethodsSuccess(result: List<ContactUsMethodBean>?)
        fun fetchContactMethodsFail(msg: String)

    }

    interface Model {
        fun fetchContactUsMethods(listener: BaseModelResponseListener<List<ContactUsMethodBean>>)

    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchContactUsMethods()

    }
}
