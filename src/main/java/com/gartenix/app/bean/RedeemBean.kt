package com.gartenix.app.bean

class RedeemBean {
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
