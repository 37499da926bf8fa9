package com.gartenix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the payment summary; itemType picks the row (total, shipping, coupon, ...).
 */
class PaymentCastBean : MultiItemEntity {
    /**
     * The list adapter picks the row layout from this value; it defaults to 0.
     */
    override var itemType: Int = 0
    var castPrice = 0.0
    var promoCode = ""
}
