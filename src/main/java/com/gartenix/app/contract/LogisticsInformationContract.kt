package com.gartenix.app.contract

import com.gartenix.app.bean.LogisticTrackBean
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * The tracking detail of one shipment.
 */
interface LogisticsInformationContract {
    interface Model {
        fun checkLogisticTrack(trackUuid: String?, listener: BaseModelResponseListener<LogisticTrackBean>)
    }
}
