package com.gartenix.app.bean

class RedeemBean {
    /**
     * Balance in points, the same unit as RedeemItem.count.
     */
    var points = 0
    // When the points last changed.
    var updatedAt = 0L
    var results: MutableList<RedeemItem> = ArrayList()

    /**
     * A coupon to redeem with points: count is its price in points.
     */
    class RedeemItem {
        var uuid = ""
        var valueText = ""
        var count = 0
        var pointExchange = false
    }
}
