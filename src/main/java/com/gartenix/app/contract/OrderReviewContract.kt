/*
 * Splits reviewing an order item into View, Presenter and Model roles. The presenter and model
 * both take the item uuid, the star rating and the text. The view gets the answer message or a
 * failure text.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The review of one received order item: its stars (1 to 5) and text.
 */
interface OrderReviewContract {
    interface Model {
        fun submitReview(orderItemUuid: String, rating: Int, text: String, listener: BaseModelResponseListener<String>)
    }

    interface View : BaseView {
        fun submitReviewSuccess(msg: String?)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun submitReview(orderItemUuid: String, rating: Int, text: String)
    }
}
