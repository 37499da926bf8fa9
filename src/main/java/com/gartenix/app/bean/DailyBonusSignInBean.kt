/*
 * Holds a cash amount, a notify flag, and a coupon that starts with default values.
 */
package com.gartenix.app.bean

class DailyBonusSignInBean {
    var cashAmt = 0
    var notify = false
    var coupon = DailyBonusCouponBean()
}
