/*
 * Mutable holder for one cart entry: an id, a count, a nullable increase flag and a SKU UUID.
 */
package com.gartenix.app.bean

class CartGoodsBean {
    var id: Long? = null
    var count: Int = 0
    var isIncrease: Boolean? = null
    var skuUuid: String? = null

    constructor(id: Long?, count: Int, isIncrease: Boolean?, skuUuid: String?) {
        this.id = id
        this.count = count
        this.isIncrease = isIncrease
        this.skuUuid = skuUuid
    }

    /**
     * The no-argument form leaves id, isIncrease and skuUuid null and count at 0.
     */
    constructor()

}
