/*
 * Declares the view, model and presenter roles for three requests: a detection check on a local
 * file path, a comparison of an ID-card image URL with an avatar URL, and fetching an upload
 * token. Each request has its own success and fail callback in the View, while fetchFail carries a
 * general message. Presenter methods mirror the Model methods without the listener.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AuthenticationResultBean
import com.gartenix.app.bean.AwsAccessTokenBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface AuthenticationContract {
    interface View : BaseView {
        fun fetchAuthCheckIsDetectSuccess(result: AuthenticationResultBean?)

        fun fetchAuthCheckIsDetectFail(result: String)

        fun fetchFaceCompareSuccess(result: AuthenticationResultBean?)

        fun fetchFaceCompareFail(result: String)

        fun fetchUAccessTokenSuccess(result: AwsAccessTokenBean?)

        fun fetchUAccessTokenFail(result: String)

        fun fetchFail(failMsg: String)
    }

    interface Model {
        fun fetchCheckIsDetect(
            filePath: String,
            listener: BaseModelResponseListener<AuthenticationResultBean>
        )

        fun fetchFaceCompare(
            idCardUrl: String,
            avatarUrl: String,
            listener: BaseModelResponseListener<AuthenticationResultBean>
        )

        /**
         * code is nullable here, whereas the detection and comparison requests require non-null
         * String arguments.
         */
        fun fetchUploadToken(
            code: String?,
            listener: BaseModelResponseListener<AwsAccessTokenBean>
        )
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCheckIsDetect(filePath: String)

        fun fetchFaceCompare(idCardUrl: String, avatarUrl: String)

        fun fetchUploadToken(code: String?)
    }

}
