/*
 * Fetches the tracking steps of one shipment by trackUuid through LogisticsInformationModel and
 * hands them to the view. Nothing is sent without a view or a network. The spinner runs from the
 * request until either callback, and an exception is reported as a failure through fetchFail.
 */
package com.gartenix.app.presenter

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.LogisticTrackBean
import com.gartenix.app.contract.LogisticsInformationContract
import com.gartenix.app.model.LogisticsInformationModel
import com.gartenix.app.net.NetStateUtils
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * Presenter of a shipment's tracking steps.
 */
class LogisticsInformationPresenter : BasePresenter<LogisticsInformationContract.View>(), LogisticsInformationContract.Presenter {

    private val model = LogisticsInformationModel()

    override fun checkLogisticTrack(trackUuid: String) {
        if (mView == null || !NetStateUtils.isHasNet()) return
        mView!!.startLoading()
        model.checkLogisticTrack(trackUuid, object : BaseModelResponseListener<LogisticTrackBean>() {
            override fun onSuccess(data: LogisticTrackBean?) {
                if (mView == null) return
                mView!!.stopLoading()
                // Null data is passed on unchanged, so the view must cope with a missing track.
                mView!!.checkLogisticTrackSuccess(data)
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
