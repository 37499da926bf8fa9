package com.gartenix.app.bean

/**
 * An order form priced by the server before it is placed: goods, promo code discount, shipping
 * and the total; the promo codes and payment methods to choose from.
 */
class CheckoutBean {
    var amtSkus = 0.0
    /**
     * The code the prices above already include.
     */
    var promoCode = ""
    var couponDiscount = 0.0
    var amtShipping = 0.0
    var amt = 0.0
    /**
     * Currency for every amount of this form.
     */
    var currency = ""
    var coupons: MutableList<HomeActionCouponBean> = ArrayList()
    var paymentMethods: MutableList<PaymentMethodItemBean> = ArrayList()
}
