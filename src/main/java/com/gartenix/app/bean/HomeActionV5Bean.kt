/*
 * Groups home promotions and pits with an optional coupon and gift.
 */
package com.gartenix.app.bean

class HomeActionV5Bean(
    var promotions: ArrayList<HomePopularActionBean>,
    var pits: ArrayList<HomeActionPitsBean>,
    var coupon: HomeActionCouponBean?,
    var gifts: HomeActionGiftBean?
)
