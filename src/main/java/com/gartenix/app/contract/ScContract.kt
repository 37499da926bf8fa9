package com.gartenix.app.contract

import com.gartenix.app.bean.MeBindCPBean
import com.gartenix.app.bean.ScCashBean
import com.hb.basemodel.base.BaseModelResponseListener

/**
 * The user's cash: its history, paged, and the cash info bound to the account.
 */
interface ScContract {
    interface Model {
        fun fetchScHistory(current: Int, size: Int, listener: BaseModelResponseListener<ScCashBean>)
        fun fetchBindCashInfo(listener: BaseModelResponseListener<MeBindCPBean>)
    }
}
