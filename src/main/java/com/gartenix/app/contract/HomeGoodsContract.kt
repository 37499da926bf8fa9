/*
 * Declares a view that receives a CategoryBean or a failure reason, an empty presenter, and a
 * model method that takes a nullable number and no listener.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.CategoryBean
import com.hb.basemodel.base.BaseView

interface HomeGoodsContract {
    interface View : BaseView {
        fun fetchSpecifyGi(result: CategoryBean?)
        fun fetchFail(failReason: String?)
    }

    interface Presenter : BasePresenter.IBasePresenter {
    }

    interface Model {
        fun fetchSpecifyGoodsInfo(no: String?)
    }
}
