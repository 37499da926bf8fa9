/*
 * Splits the profile screen into three roles: the View receives results, the Presenter takes the
 * screen's requests, and the Model performs them and answers through a BaseModelResponseListener
 * typed to each result. Failures of reading or saving the profile reach the View through the
 * single fetchFail, while the upload token has its own failure callback.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AwsAccessTokenBean
import com.gartenix.app.bean.UserRegistInfoBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The profile: read it, edit it, set the avatar, and get a token to upload the avatar image.
 */
interface UpdateProfileContract {
    interface View : BaseView {
        fun fetchRegisterInfoSuccess(result: UserRegistInfoBean?)
        fun updateRegisterInfoSuccess(msg: String?)
        fun updateRegisterAvatarSuccess()
        fun fetchUAccessTokenSuccess(result: AwsAccessTokenBean?)
        fun fetchUAccessTokenFail(msg: String)
        /**
         * type 0: reading the profile failed; 1: saving it failed.
         */
        fun fetchFail(type: Int, msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchRegisterInfo()
        fun updateRegisterInfo(
            birthdayDay: String?, birthdayMonth: String?, birthdayYear: String?,
            firstName: String?, lastName: String?, gender: String?
        )
        fun updateRegisterAvatar(upImgUrl: String?)
        fun fetchUploadToken(code: String?)
    }

    interface Model {
        /**
         * Only the Model has this file call, which also takes a timestamp; no Presenter method
         * mirrors it.
         */
        fun updateRegisterFile(upImgUrl: String?, timeStamp: String?, listener: BaseModelResponseListener<Any>)
        fun fetchRegisterInfo(listener: BaseModelResponseListener<UserRegistInfoBean>)
        /**
         * The six profile fields travel as nullable strings, with the birthday split into day,
         * month and year, and the listener receives the server's message.
         */
        fun updateRegisterInfo(
            birthdayDay: String?, birthdayMonth: String?, birthdayYear: String?,
            firstName: String?, lastName: String?, gender: String?,
            listener: BaseModelResponseListener<String>
        )
        fun updateRegisterAvatar(upImgUrl: String?, listener: BaseModelResponseListener<Any>)
        fun fetchUploadToken(code: String?, listener: BaseModelResponseListener<AwsAccessTokenBean>)
    }
}
