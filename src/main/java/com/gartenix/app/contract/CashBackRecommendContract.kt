/*
 * Declares empty View, Model and Presenter interfaces that add no members beyond their base types.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseView

/**
 * 商品列表页契约类
 */
interface CashBackRecommendContract {


    interface View : BaseView {

    }

    interface Model {

    }

    interface Presenter : BasePresenter.IBasePresenter {

    }
}
