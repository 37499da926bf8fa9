/*
 * Declares the view, model and presenter roles for account-security requests: linking a Google or
 * Facebook login, reading verified-identity info, and sending and checking codes for email and for
 * phone. Each Presenter method takes the same arguments as the Model method of the same name,
 * minus the BaseModelResponseListener. The View has one success callback per request plus a single
 * fetchFail(String) shared by all of them.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.UserVerifiedInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface AccountSecurityContract {
    interface View : BaseView {
        fun fetchFail(failReason: String)

        fun fetchGoogleOrFacebookBindSuccess(result: String?)

        fun fetchUserVerifiedInfoSuccess(result: UserVerifiedInfoBean?)

        fun fetchEmailSendCodeSuccess(result: String?)

        fun fetchEmailCheckSuccess(result: String?)

        fun fetchPhoneSendCodeSuccess(result: String?)

        fun fetchPhoneCheckSuccess(result: String?)
    }

    interface Model {
        fun fetchGoogleOrFacebookBind(
            type: String?,
            token: String?,
            listener: BaseModelResponseListener<String>
        )

        fun fetchUserVerifiedInfo(listener: BaseModelResponseListener<UserVerifiedInfoBean>)

        /**
         * emailBind is the only extra flag among the code requests; fetchPhoneSendCode takes just
         * the phone and has no counterpart to it.
         */
        fun fetchEmailSendCode(email: String?, emailBind:Boolean, listener: BaseModelResponseListener<String>)

        fun fetchEmailCheck(email: String?, code: String?, listener: BaseModelResponseListener<String>)

        fun fetchPhoneSendCode(phone: String?, listener: BaseModelResponseListener<String>)

        fun fetchPhoneCheck(phone: String?, code: String?, listener: BaseModelResponseListener<String>)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchGoogleOrFacebookBind(type: String?, token: String?)

        fun fetchUserVerifiedInfo()

        fun fetchEmailSendCode(email: String?, emailBind: Boolean)

        fun fetchEmailCheck(email: String?, code: String?)

        fun fetchPhoneSendCode(phone: String?)

        fun fetchPhoneCheck(phone: String?, code: String?)
    }

}
