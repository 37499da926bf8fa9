package com.gartenix.app.bean

import java.io.Serializable

/**
 * One SKU going to the payment screen, with the quantity bought.
 */
class PaymentGoodsBean : Serializable {
    /**
     * Only strings and numbers, so the whole bean serializes without extra work.
     */
    var uuid = ""
    var productUuid = ""
    var no = ""
    var name = ""
    var marketingType = 0
    var color = ""
    var size = ""
    var photosStr = ""
    var currency = ""
    var priceOrigin = 0.0
    var priceRetail = 0.0
    var priceShip = 0.0
    var shippingPrice = 0.0
    var quantity = 0
    var statusDesc = ""
}
