package com.gartenix.app.bean

/**
 * A page of flash-sale goods and the milliseconds left in the sale.
 */
class HomeFlashSaleBean {
    var remainMillis = 0L
    var hasMorePages = false
    var results: MutableList<FlashSaleBean> = ArrayList()

    class FlashSaleBean {
        var uuid = ""
        var mainPhoto = ""
    }
}
