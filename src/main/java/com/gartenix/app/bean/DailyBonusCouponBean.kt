/*
 * Every parameter has a default, so DailyBonusSignInBean can build one with no arguments.
 */
package com.gartenix.app.bean

class DailyBonusCouponBean(
    var applyCondition: String = "",
    var deductAmt: String = "",  //优惠券可抵扣的金额
    var duration: Int = 0,  //有效期天数
    var applyTo: String = "", // 活动类型
)
