package com.gartenix.app.contract

import com.gartenix.app.base.BasePresenter
import com.gartenix.app.bean.AddressBean
import com.gartenix.app.bean.CheckoutBean
import com.gartenix.app.bean.OrderDetailBean
import com.hb.basemodel.base.BaseModelResponseListener
import com.hb.basemodel.base.BaseView

/**
 * Checkout: the address the order ships to (the user's default one, listed first), pricing an
 * order form (a JSON CartItemReqBean) and placing it. A null promoCode lets a cart order use the
 * cart's code; "" means none.
 */
interface PaymentContract {
    interface Model {
        fun fetchAddressList(listener: BaseModelResponseListener<AddressBean>)

        /**
         * isBuyNow tells a direct purchase from a cart order; a null promoCode takes the cart's
         * code only for a cart order.
         */
        fun previewOrder(orderForm: String, promoCode: String?, paymentType: String, isBuyNow: Boolean,
                         listener: BaseModelResponseListener<CheckoutBean>)

        /**
         * Takes the same order form and promo code as previewOrder, plus the phone, and answers
         * with the created order.
         */
        fun createOrder(orderForm: String, promoCode: String?, paymentType: String, phone: String, isBuyNow: Boolean,
                        listener: BaseModelResponseListener<OrderDetailBean>)
    }

    interface View : BaseView {
        fun fetchAddressSuccess(result: AddressBean)
        fun previewOrderSuccess(result: CheckoutBean)
        fun createOrderSuccess(result: OrderDetailBean)
        fun fetchFail(msg: String)
    }

    interface Presenter : BasePresenter.IBasePresenter {
        fun fetchAddressList()
        fun previewOrder(orderForm: String, promoCode: String?, paymentType: String, isBuyNow: Boolean)
        fun createOrder(orderForm: String, promoCode: String?, paymentType: String, phone: String, isBuyNow: Boolean)
    }
}
