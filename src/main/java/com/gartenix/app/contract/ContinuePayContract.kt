package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.ContinuePayBean
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.bean.PaymentMethodItemBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * Continuing the payment of an unpaid order: what it still costs and the payment methods to pay
 * it with.
 */
interface ContinuePayContract {
    interface Model {
        fun fetchContinuePay(orderUuid: String, listener: BaseModelResponseListener<ContinuePayBean>)
        /**
         * Takes no order uuid, so the methods listed do not depend on the order.
         */
        fun fetchPaymentMethods(listener: BaseModelResponseListener<List<PaymentMethodItemBean>>)
    }

    interface View : BaseView {
        /**
         * The view gets the order, its remaining cost and the methods in one call, so both model
         * answers must be in first.
         */
        fun fetchContinuePaySuccess(order: OrderDetailBean, result: ContinuePayBean, methods: MutableList<PaymentMethodItemBean>)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchContinuePay(order: OrderDetailBean)
    }
}
