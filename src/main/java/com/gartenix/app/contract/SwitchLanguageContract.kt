package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CountryCropBean
import com.hb.basemodel.base.BaseView

/**
 * The launch country choice: the country list, then the locale of the chosen country.
 */
interface SwitchLanguageContract {
    interface View : BaseView {
        fun fetchCountryListSuccess(result: CountryCropBean?)
        fun fetchCountryListFail(msg: String)
        fun fetchLocaleInfoSuccess(result: AppLocaleBean?)
        fun fetchLocaleInfoFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCountryList()
        /**
         * Takes the region of the country picked from fetchCountryList's result. The answer comes
         * back through fetchLocaleInfoSuccess or fetchLocaleInfoFail.
         */
        fun fetchLocaleInfo(region: String?)
    }
}
