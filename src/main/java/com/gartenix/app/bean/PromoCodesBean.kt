package com.gartenix.app.bean

/**
 * A promo code: the amount off and the minimum order it needs.
 */
class PromoCodesBean {
    var promoCode = ""
    /**
     * Amount and condition are strings kept as given, not numbers.
     */
    var deductAmt = ""
    var condition = ""
}
