package com.gartenix.app.bean

/**
 * A page of the user's coupons of one status; total counts all of them.
 */
class RewardDashbBean {
    var results: MutableList<HomeActionCouponBean> = ArrayList()
    var hasMorePages = false
    /**
     * May exceed results.size, which holds only this page.
     */
    var total = 0
}
