/*
 * Category row for a multi-type list adapter, carrying selection state, display fields and a link.
 */
package com.gartenix.app.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class CategoryItem : MultiItemEntity {
    var itemViewType = 0
    var level = 0
    var select = false
    var type = 0
    var no = ""
    var img = ""
    var name = ""
    var applink=""

    /**
     * The adapter picks a row layout from this value, so set itemViewType before the item is
     * bound.
     */
    override val itemType: Int
        get() = itemViewType
}
