/*
 * Declares the model, view and presenter roles for cancelling an order with a reason and remarks,
 * either for one item or for the whole order. Each form has its own success and fail callback on
 * the view, and both return an OrderDetailBean on success.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.OrderDetailBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

interface OrderCancelContract {
    interface Model {
        /**
         * Needs both the item UUID and the order UUID, whereas the whole-order form below takes
         * only the order UUID.
         */
        fun submitCancelReasonToService(orderItemUuid: String, orderUuid: String, reason: String, remarks: String, listener: BaseModelResponseListener<OrderDetailBean>)
        fun submitCancelAllReasonToService(orderUuid: String, reason: String, remarks: String, listener: BaseModelResponseListener<OrderDetailBean>)
    }

    interface View : BaseView {
        fun submitCancelSuccess(result: OrderDetailBean)
        fun submitCancelFail(result: String)
        fun submitCancelAllSuccess(result: OrderDetailBean)
        fun submitCancelAllFail(result: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun submitCancelReasonToService(orderItemUuid: String, orderUuid: String, reason: String, remarks: String)
        fun submitCancelAllReasonToService(orderUuid: String, reason: String, remarks: String)
    }
}
