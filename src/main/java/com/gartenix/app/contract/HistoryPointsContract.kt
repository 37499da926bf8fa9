/*
 * Defines the MVP roles for a paged points history. The model delivers a HistoryPointsBean through
 * its listener, and the view receives it as nullable, or gets a failure message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.HistoryPointsBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface HistoryPointsContract {
    interface View : BaseView {
        fun fetchHistoryPointsSuccess(result: HistoryPointsBean?)
        fun fetchHistoryPointsFail(msg: String?)

    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchHistoryPoints(currentPage: Int, pageSize: Int)
    }

    interface Model {
        /**
         * Takes the same paging arguments as the presenter call, plus the listener that carries
         * the result back.
         */
        fun fetchHistoryPoints(
            currentPage: Int,
            pageSize: Int,
            listener: BaseModelResponseListener<HistoryPointsBean>
        )
    }
}
