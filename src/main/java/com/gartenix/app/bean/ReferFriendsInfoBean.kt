/*
 * Holds the refer-a-friend amounts as text fields, each defaulting to "0".
 */
package com.gartenix.app.bean

/**
 * 描述: 推荐好友活动
 */
class ReferFriendsInfoBean {

    var cashAmtPerShare: String = "0"

    var couponDiscount: String = "0"

    var couponThreshold: String = "0"

    var cashAmtOfInvite: String = "0"
}
