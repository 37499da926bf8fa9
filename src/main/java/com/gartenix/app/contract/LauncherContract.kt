/*
 * Splits the launcher's work into View, Presenter and Model roles. The model fetches the norm
 * titles as a CategoryBean, the locale as an AppLocaleBean, and an advert by its type. Only the
 * locale fetch has View callbacks, one for the result and one for the failure message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CategoryBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The launcher: app init, the locale the server resolves for this device, and the splash advert.
 */
interface LauncherContract {
    interface View : BaseView {
        fun fetchLocaleInfoSuccess(result: AppLocaleBean?)
        fun fetchLocaleInfoFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchNormTitles()
        fun fetchLocaleInfo()
    }

    interface Model {
        fun fetchNormTitles(listener: BaseModelResponseListener<CategoryBean>)
        fun fetchLocaleInfo(listener: BaseModelResponseListener<AppLocaleBean>)
        /**
         * The presenter declares no matching call, and the listener is typed Any.
         */
        fun fetchAdvInfo(advType: Int, listener: BaseModelResponseListener<Any>)
    }
}
