/*
 * Splits country selection into View, Presenter and Model roles. The model fetches the country
 * list as a CountryCropBean and a country's locale as an AppLocaleBean. The View has a success
 * callback and an error-text callback for each fetch.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CountryCropBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * Country list and the locale of one country.
 */
interface CCountryContract {
    interface View : BaseView {
        fun fetchSuccess(countryBean: CountryCropBean?)
        fun fetchFail(error: String)
        fun fetchLocaleInfoSuccess(bean: AppLocaleBean?)
        fun fetchLocaleInfoFail(error: String)
    }

    /**
     * Declares only the country list fetch, though the model and view also cover the locale.
     */
    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchCountryRList()
    }

    interface Model {
        fun fetchCountryRList(listener: BaseModelResponseListener<CountryCropBean>)
        /**
         * countryId may be null.
         */
        fun fetchLocaleInfo(countryId: String?, listener: BaseModelResponseListener<AppLocaleBean>)
    }
}
