package com.gartenix.app.bean

/**
 * A page of flash-sale goods and the milliseconds left in the sale.
 */
class HomeFlashSaleBean {
    /**
     * One countdown for the whole page, shared by every item in results; 0 when absent.
     */
    var remainMillis = 0L
    var hasMorePages = false
    var results: MutableList<FlashSaleBean> = ArrayList()

    class FlashSaleBean {
        var uuid = ""
        var mainPhoto = ""
        var name = ""
        var priceOrigin = 0.0
        var priceRetail = 0.0
        var discountOff = ""
        /** Share sold, 0 to 1. */
        var progress = 0.0
    }
}
