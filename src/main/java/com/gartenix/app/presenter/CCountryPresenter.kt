/*
 * Loads the region list for its view, showing loading first and stopping it on success, failure or
 * exception alike. Exceptions are routed through onFail, so the view gets one failure callback for
 * both.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.contract.CCountryContract
import com.gartenix.app.model.CCountryModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of the region list; nothing is requested without a view or a network.
 */
class CCountryPresenter : BasePresenter<CCountryContract.View>(), CCountryContract.Presenter {

    private val model = CCountryModel()

    override fun fetchCountryRList() {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.fetchCountryRList(object : BaseModelResponseListener<CountryCropBean>() {
            override fun onSuccess(data: CountryCropBean?) {
                // The view may have been detached while the request ran; this check drops the late
                // answer instead of failing on mView!!.
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchSuccess(data)
            }

            override fun onFail(msg: String) {
                if (mView == null) return
                mView!!.stopLoading()
                mView!!.fetchFail(msg)
            }

            override fun onException(msg: String) {
                onFail(msg)
            }
        })
    }
}
