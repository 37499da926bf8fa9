/*
 * Splits a shipment's tracking detail into View, Presenter and Model roles. The model fetches a
 * LogisticTrackBean for a trackUuid, and the view gets that result, which may be null, or a
 * failure message.
 */
package com.gartenix.app.contract

import com.gartenix.app.bean.LogisticTrackBean
import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The tracking detail of one shipment.
 */
interface LogisticsInformationContract {
    interface Model {
        fun checkLogisticTrack(trackUuid: String?, listener: BaseModelResponseListener<LogisticTrackBean>)
    }

    interface View : BaseView {
        fun checkLogisticTrackSuccess(result: LogisticTrackBean?)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        /**
         * trackUuid is non-null here, while the model call accepts a nullable one.
         */
        fun checkLogisticTrack(trackUuid: String)
    }
}
