/*
 * Models one page of free-gift results, along with the gift and SKU ids they belong to. Each
 * GiftItem is a row in a multi-type list.
 */
package com.gartenix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class HomeFreeGiftBean {
    var count = 0
    var current = 0
    var freeGiftUuid = ""
    var giftSkuUuid = ""
    var hasMorePages = false
    var lastPage = 0
    var results: List<GiftItem> = emptyList()
    var size = 0
    var total = 0

    class GiftItem : MultiItemEntity {
        var discountOff = ""
        var displayAs = 0
        var isSelected = false // 是否选中
        var name = ""

        /**
         * Backs itemType, so the row layout can be changed after construction. It defaults to 0.
         */
        var itemViewType = 0

        override val itemType: Int
            get() = itemViewType

        var salesTotal = 0.0

        var mainPhoto = ""
        var marketingType = 0
        var priceOrigin = 0.0
        var priceRetail = 0.0
        var priceShip = 0.0

        var status = 0
        var statusDesc = ""
        var uuid = ""
    }
}
