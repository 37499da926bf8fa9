/*
 * Defines the MVP roles for loading a size chart. The model reports a nullable String through
 * BaseModelResponseListener, and the view gets either that string or a failure message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface GoodsSizeChartContract {
    interface View : BaseView {
        fun fetchGoodsSizeChartSuccess(result: String?)
        fun fetchGoodsSizeChartFail(msg: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchGoodsSizeChart(categoryNo: String?, productNo: String?)
    }

    interface Model {
        fun fetchGoodsSizeChart(categoryNo: String?, productNo: String?, listener: BaseModelResponseListener<String?>)
    }
}
