package com.gartenix.app.bean

/**
 * The cart: its goods count (sum), its lines, the totals of the selected lines with the applied
 * promo code, what they lack for free shipping (0 when shipping is free or nothing is selected),
 * the promo codes it can or can't use yet, and goods that go with it.
 */
class CartBuyDataBean {
    /**
     * The goods count, not the number of lines.
     */
    var sum = 0
    var items: MutableList<CartItem> = ArrayList()
    var amtSkus = 0.0
    var couponDiscount = 0.0
    var amtShipping = 0.0
    /**
     * 0 both when shipping is free and when nothing is selected.
     */
    var amtToFreeShipping = 0.0
    var amt = 0.0
    var promoCode = ""
    var coupons: MutableList<HomeActionCouponBean> = ArrayList()
    var relations: MutableList<GoodsRelationBean> = ArrayList()

    /** One SKU in the cart; selected lines go to checkout. */
    class CartItem {
        var skuUuid = ""
        var productUuid = ""
        var name = ""
        var photo = ""
        var color = ""
        var size = ""
        var priceRetail = 0.0
        var priceOrigin = 0.0
        var quantity = 0
        var stock = 0
        // Only selected lines count in the totals and go to checkout.
        var selected = false
    }
}
