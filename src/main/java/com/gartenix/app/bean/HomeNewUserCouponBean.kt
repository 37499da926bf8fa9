/*
 * A row in a multi-type list for one new-user coupon, with its layout fixed at construction.
 */
package com.gartenix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeNewUserCouponBean(layoutType: Int) : MultiItemEntity {

    override var itemType: Int = 0
    var status = 0
    var couponUuid = ""
    var name = ""
    var applyCondition = ""
    var labels: List<String> = arrayListOf()
    var couponType = ""

    /**
     * Copies the constructor's layoutType into itemType.
     */
    init {
        itemType = layoutType
    }
}
