/*
 * Wraps home activity data as one row in a multi-type list, with itemType choosing its layout.
 */
package com.gartenix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeAllActivityBean : MultiItemEntity {

    override var itemType: Int = 0

    var promotions: ArrayList<HomePopularActionBean>? = arrayListOf()
    var pits: ArrayList<HomeActionPitsBean>? = arrayListOf()
    var gifts: HomeActionGiftBean? = null
    var tabs: ArrayList<HomeTabBean>? = arrayListOf()

    /**
     * Leaves promotions, pits and tabs as empty lists and gifts as null.
     */
    constructor(layoutType: Int) {
        itemType = layoutType
    }

    /**
     * Null arguments overwrite the empty-list defaults, so readers must still check for null.
     */
    constructor(
        layoutType: Int,
        promotions: ArrayList<HomePopularActionBean>?, pits: ArrayList<HomeActionPitsBean>?,
        gifts: HomeActionGiftBean?, tabs: ArrayList<HomeTabBean>?
    ) {
        itemType = layoutType
        this.promotions = promotions
        this.pits = pits
        this.gifts = gifts
        this.tabs = tabs
    }

}
