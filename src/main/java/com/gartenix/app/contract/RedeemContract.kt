/*
 * Splits the points redeem screen into View, Presenter and Model roles. The model loads the points
 * balance with its coupons as a RedeemBean and redeems one coupon by uuid, answering that with a
 * String. The view gets the list, the redeem message or a failure reason.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.RedeemBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The user's reward points and the coupons they redeem for.
 */
interface RedeemContract {
    interface Model {
        fun fetchRedeemList(listener: BaseModelResponseListener<RedeemBean>)
        fun redeemPoints(uuid: String, listener: BaseModelResponseListener<String>)
    }

    interface View : BaseView {
        fun fetchRedeemSuccess(result: RedeemBean?)
        fun redeemSuccess(msg: String?)
        fun fetchFail(failReason: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchRedeemList()
        fun redeemPoints(uuid: String)
    }
}
