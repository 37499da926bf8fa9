package com.gartenix.app.bean

/**
 * An order form priced by the server before it is placed: goods, promo code discount, shipping,
 * the COD fee of the chosen payment type and the total; the promo codes and payment methods to
 * choose from, and the address the order ships to (null while the user has none).
 */
class CheckoutBean {
    var amtSkus = 0.0
    var promoCode = ""
    var couponDiscount = 0.0
    var amtShipping = 0.0
    var codCost = 0.0
    var amt = 0.0
    var currency = ""
    var coupons: MutableList<HomeActionCouponBean> = ArrayList()
    var paymentMethods: MutableList<PaymentMethodItemBean> = ArrayList()
    var address: Address? = null

    class Address {
        var uuid = ""
        var name = ""
        // "(area)number", e.g. "(49)1701234567".
        var phone = ""
        var detail = ""
    }
}
