/*
 * Declares the model, view and presenter roles for phone login: sending an SMS code, loading a
 * country list, logging in by SMS or through a third party, and fetching user info. For the two
 * logins the Model reports PhoneLoginBean or String, while the view receives LocalUserInfo, so an
 * implementation has to convert between them.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.bean.PhoneLoginBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.base.BaseView
import com.hb.basemodel.base.LocalUserInfo

interface PhoneLoginContract {
    interface Model {
        fun sendCode(phoneNumber: String?, listener: BaseModelResponseListener<String>)
        fun fetchCountryRList(listener: BaseModelResponseListener<CountryCropBean>)
        fun smsLogin(params: Map<String, String>, listener: BaseModelResponseListener<PhoneLoginBean>)
        fun thirdPartLogin(params: Map<String, String>, listener: BaseModelResponseListener<String>)
        fun fetchUserInfo(accessToken: String?, listener: BaseModelResponseListener<BaseUserInfo>)
    }

    interface View : BaseView {
        fun fetchSendCodeSuccess(result: String?)
        fun fetchCountrySuccess(result: CountryCropBean?)
        fun fetchSmsLoginSuccess(result: LocalUserInfo)
        fun fetchThirdPartLoginSuccess(result: LocalUserInfo)
        fun fetchFail(failReason: String)
        fun fetchUserInfoSuccess(result: BaseUserInfo?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun sendCode(phoneNumber: String?)
        fun fetchCountryRList()
        /**
         * Accepts a MutableMap where the Model needs only a Map, so an implementer can add entries
         * before passing it on.
         */
        fun smsLogin(params: MutableMap<String, String>)
        fun thirdPartLogin(params: MutableMap<String, String>)
        /**
         * Takes no access token, unlike the Model call, so an implementer must supply it from its
         * own state.
         */
        fun fetchUserInfo()
    }
}
