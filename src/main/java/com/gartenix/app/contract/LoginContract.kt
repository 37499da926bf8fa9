/*
 * Defines the MVP roles for third-party login, email code sending, email login, registration and
 * user info loading. The model listeners carry String, LoginTokenMeBean and BaseUserInfo. The
 * view's login callbacks take LocalUserInfo instead, a different type from the model replies.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.LoginTokenMeBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseUserInfo
import com.hb.basemodel.base.BaseView
import com.hb.basemodel.base.LocalUserInfo

interface LoginContract {
    interface View : BaseView {
        fun fetchThirdPartLoginSuccess(result: LocalUserInfo?)
        fun fetchUserInfoSuccess(result: BaseUserInfo?)
        fun fetchSendCodeSuccess(result: String?)
        fun fetchLoginSuccess(result: LocalUserInfo?)
        fun fetchRegisterSuccess(msg: String?)
        fun fetchFail(failReason: String?)

    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * Takes no token, while the model's fetchUserInfo needs an accessToken, so the presenter
         * has to supply one itself.
         */
        fun fetchUserInfo()

        fun thirdPartLogin(params: Map<String, String>?)
        fun sendCode(email: String)
        /**
         * The map may be null here, but the model's login needs a non-null map.
         */
        fun login(params: Map<String, String>?)
        fun register(params: Map<String, String>?)
    }

    interface Model {
        fun fetchUserInfo(
            accessToken: String?,
            listener: BaseModelResponseListener<BaseUserInfo>
        )

        fun thirdPartLogin(
            requestMap: Map<String, String>,
            listener: BaseModelResponseListener<String>
        )

        fun sendCode(email: String?, listener: BaseModelResponseListener<String>)
        fun login(requestMap: Map<String, String>, listener: BaseModelResponseListener<LoginTokenMeBean>)
        fun register(requestMap: Map<String, String>, listener: BaseModelResponseListener<String>)
    }
}
