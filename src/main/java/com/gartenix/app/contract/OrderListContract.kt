/*
 * Declares the model, view and presenter roles for loading a HomeTopTipsBean. The presenter call
 * takes no arguments, and the view gets either the bean or a failure message string.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.HomeTopTipsBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface OrderListContract {
    interface Model {
        fun fetchActionTopTips(listener: BaseModelResponseListener<HomeTopTipsBean>)
    }

    interface View : BaseView {
        fun fetchActionTopTipsSuccess(result: HomeTopTipsBean)
        fun fetchActionTopTipsFail(result: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchActionTopTips()
    }
}
