/*
 * Splits the order list screen into View, Presenter and Model roles. The model answers through a
 * BaseModelResponseListener for the list page, confirming receipt, buying again, pre-cancelling,
 * and paying through EBANX or PayPal. The View gets the page, the message of a receipt or
 * repurchase, the pre-cancel result, or a failure text. The Presenter and View declare nothing for
 * the two payment calls.
 */
package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.EBANXResultBean
import com.gartenix.app.bean.OrderBean
import com.gartenix.app.bean.OrderPreCancelBean
import com.gartenix.app.bean.PayPalResultBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * The order list and the actions on an order: confirm receipt, buy again, pre-cancel, pay.
 */
interface OrderContract {
    interface Model {
        /**
         * hsMap carries the list filters as string pairs, and the listener may be null.
         */
        fun fetchOrderList(hsMap: HashMap<String, String>, listener: BaseModelResponseListener<OrderBean>?)
        fun receiveGoodsRequest(orderId: String?, listener: BaseModelResponseListener<String>)
        fun requestRepurchase(orderId: String?, listener: BaseModelResponseListener<String>)
        /**
         * Takes both the order uuid and one of its items' uuid, and the answer may be null.
         */
        fun requestPreCancel(orderUuid: String?, orderItemUuid: String?, listener: BaseModelResponseListener<OrderPreCancelBean?>)
        /**
         * Pays the order with both a paymentMethod and a paymentMethodNew, and the EBANXResultBean
         * answer may be null.
         */
        fun ebanxPay(orderUuid: String?, paymentMethod: String?, paymentMethodNew: String?, listener: BaseModelResponseListener<EBANXResultBean?>)
        /**
         * Takes the same parameters as ebanxPay, and the answer is a nullable PayPalResultBean.
         */
        fun paypalPay(orderUuid: String?, paymentMethod: String?, paymentMethodNew: String?, listener: BaseModelResponseListener<PayPalResultBean?>)
    }

    interface View : BaseView {
        fun fetchOrderListSuccess(result: OrderBean?)
        fun receiveGoodsSuccess(msg: String?)
        fun repurchaseSuccess(msg: String?)
        fun preCancelSuccess(result: OrderPreCancelBean?)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchOrderList(filters: HashMap<String, String>)
        fun receiveGoodsRequest(orderId: String)
        fun requestRepurchase(orderId: String)
        fun requestPreCancel(orderUuid: String, orderItemUuid: String)
    }
}
