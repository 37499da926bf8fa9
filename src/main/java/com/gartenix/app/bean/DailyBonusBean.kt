package com.gartenix.app.bean

/**
 * date stays 0 and signed stays false until they are set.
 */
class DailyBonusBean(
    var coupon: Boolean = false,//是否有赠送券
    var cashAmt: Int = 0,//增加的余额数
    var date: Long = 0,//签到时间
    var signed: Boolean = false,//签到状态
)
