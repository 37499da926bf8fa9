package com.gartenix.app.bean

/**
 * The home page's new-user block: the free gifts (header, gifts, footer rows) with the link of the
 * gift page, and the coupons new users can claim.
 */
class HomeActionGiftBean {
    var appLink = ""
    /**
     * Gift rows share HomeFreeGiftBean's item type, so both lists parse alike.
     */
    var gifts: MutableList<HomeFreeGiftBean.GiftItem> = ArrayList()
    var coupons: MutableList<HomeNewUserCouponBean> = ArrayList()
}
