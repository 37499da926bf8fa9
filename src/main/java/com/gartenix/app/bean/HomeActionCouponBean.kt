package com.gartenix.app.bean

import java.io.Serializable

/**
 * A coupon: its code (no), title, condition, expiry time and labels; usable tells whether it
 * applies to the current order and selected whether it is the applied one.
 */
class HomeActionCouponBean : Serializable {
    var no = ""
    var name = ""
    var applyCondition = ""
    var overdueTime = 0L
    /**
     * Starts as an ArrayList, which is Serializable, like every other field of this bean.
     */
    var labels: MutableList<String> = ArrayList()
    var usable = false
    var selected = false
}
