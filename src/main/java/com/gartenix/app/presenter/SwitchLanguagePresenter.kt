/*
 * Loads the country list, and the locale data for a region, through CCountryModel for the launch
 * screen. Unlike the other presenters here, it checks neither the network nor the view before
 * sending: the request goes out even with no view attached. Every view call uses the safe-call
 * operator. Because onDestroyView clears mView, answers arriving after that stop no spinner and
 * reach no callback.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AppLocaleBean
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.contract.SwitchLanguageContract
import com.gartenix.app.model.CCountryModel
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the launch country screen over the country model; loading shows for each call.
 */
class SwitchLanguagePresenter : BasePresenter<SwitchLanguageContract.View>(), SwitchLanguageContract.Presenter {
    private val model = CCountryModel()

    override fun fetchCountryList() {
        mView?.startLoading()
        model.fetchCountryRList(object : BaseModelResponseListener<CountryCropBean>() {
            override fun onSuccess(data: CountryCropBean?) {
                mView?.stopLoading()
                mView?.fetchCountryListSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.stopLoading()
                mView?.fetchCountryListFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    /**
     * region may be null and is passed to the model unchanged.
     */
    override fun fetchLocaleInfo(region: String?) {
        mView?.startLoading()
        model.fetchLocaleInfo(region, object : BaseModelResponseListener<AppLocaleBean>() {
            override fun onSuccess(data: AppLocaleBean?) {
                mView?.stopLoading()
                mView?.fetchLocaleInfoSuccess(data)
            }

            override fun onFail(msg: String) {
                mView?.stopLoading()
                mView?.fetchLocaleInfoFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }

    override fun onDestroyView() {
        // Clearing the reference turns any pending callbacks into no-ops.
        mView = null
    }
}
