/*
 * Selectable review tag holding a number and a name.
 */
package com.gartenix.app.bean

/**
 * 描述: 评价产品
 */
class ReviewTagBean(
    no: Int = 0,
    name: String = "",
    select: Boolean = false
) {
    var no: Int
    var name: String = ""
    var select: Boolean

    /**
     * Needed because no and select have no initializers, so they must be assigned here.
     */
    init {
        this.name = name
        this.no = no
        this.select = select
    }
}
