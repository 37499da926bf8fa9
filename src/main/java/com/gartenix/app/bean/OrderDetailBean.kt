package com.gartenix.app.bean

/**
 * An order with its amounts (all in the order's currency), state, payment and times.
 */
class OrderDetailBean {
    var uuid = ""
    // The order number the user sees.
    var no = ""
    // For example "CREATED" (not paid yet) or "PENDING".
    var state = ""
    var currency = ""
    var amt = 0.0
    var amtSkuOriginal = 0.0
    var productDiscount = 0.0
    var promoCode = ""
    var couponDiscount = 0.0
    var amtShipping = 0.0
    var amtCashLocal = 0.0
    var onlinePayDiscount = 0.0
    var codCost = 0.0
    var duty = 0.0
    var commission = 0.0
    var paymentType = ""
    var createdAt = 0L
    // 0 while unpaid.
    var paymentAt = 0L
    // An unpaid order is cancelled at this time.
    var expireAt = 0L
    // "(area code)number".
    var phone = ""
    /**
     * Nullable, so check it before reading the address fields.
     */
    var address: CreateAddressBean? = null
    /**
     * Each item carries its own action flags, so checks such as refundAble are made per item, not
     * per order.
     */
    var items: MutableList<Items> = ArrayList()

    /**
     * One ordered SKU with the actions it allows.
     */
    class Items {
        var uuid = ""
        var no = ""
        // Empty until the item is shipped.
        var trackUuid = ""
        var product = Product()
        var sku = Sku()
        var retailPrice = 0.0
        var quantity = 0
        var reviewAble = false
        var refundAble = false
        var receiveAble = false
        var delivered = false
        var cancelAble = false
    }

    class Product {
        var name = ""
        var mainPhoto = ""
    }

    class Sku {
        var color = ""
        var size = ""
        /**
         * emptyList() is read-only; assign a new list rather than adding to it.
         */
        var photos: List<String> = emptyList()
    }
}
