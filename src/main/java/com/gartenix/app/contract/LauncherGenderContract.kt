/*
 * Defines the MVP roles for sending a gender choice with a device id. The model replies with a
 * String, but the view's success callback takes nothing and fetchFail takes a nullable message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface LauncherGenderContract {
    interface View : BaseView {
        fun fetchGenderSuccess()
        fun fetchFail(msg: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * Gender and device id may be null.
         */
        fun fetchGenderInfo(gender: String?, deviceId: String?)
    }

    interface Model {
        fun fetchGenderInfo(
            gender: String?,
            deviceId: String?,
            listener: BaseModelResponseListener<String>
        )
    }
}
