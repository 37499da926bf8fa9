/*
 * Splits the cash screen into View, Presenter and Model roles. The model fetches a page of the
 * cash history as a ScCashBean by current and size, or the bound cash info as a MeBindCPBean. The
 * view gets either result, which may be null, or a failure reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ScCashBean
import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The user's cash: its history, paged, and the cash info bound to the account.
 */
interface ScContract {
    interface Model {
        /**
         * current and size pick the page, and the answer's hasMorePages tells whether a later page
         * exists.
         */
        fun fetchScHistory(current: Int, size: Int, listener: BaseModelResponseListener<ScCashBean>)
        fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>)
    }

    interface View : BaseView {
        fun fetchScHistorySuccess(result: ScCashBean?)
        fun fetchBindCashInfoSuccess(result: MeBindCPBean?)
        fun fetchFail(failReason: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchScHistory(current: Int, size: Int)
        fun fetchBindCashInfo()
    }
}
