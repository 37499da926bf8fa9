/*
 * Splits the order detail screen into View, Presenter and Model roles. The model loads an
 * OrderDetailBean for an order id, and the view gets that order, which may be null, or a failure
 * message.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.OrderDetailBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * One order with its items, by its uuid or number.
 */
interface OrderDetailContract {
    interface Model {
        fun fetchOrderDetail(orderId: String, listener: BaseModelResponseListener<OrderDetailBean>)
    }

    interface View : BaseView {
        fun fetchOrderDetailSuccess(order: OrderDetailBean?)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchOrderDetail(orderId: String)
    }
}
