/*
 * Declares empty View, Presenter and Model interfaces that add no members beyond BaseView and
 * BasePresenter.IBasePresenter.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseView

interface MainContract {
    interface View : BaseView {
    }

    interface Presenter : BasePresenter.IBasePresenter {
    }

    interface Model {
    }
}
