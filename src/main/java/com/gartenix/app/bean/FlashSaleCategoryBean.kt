package com.gartenix.app.bean

/**
 * A category tag of the flash sale; no is the category number the list is filtered by.
 */
class FlashSaleCategoryBean(
    var no: String = "",
    var img: String = "",
    var type: Int = 0,
    var name: String = "",
    var select: Boolean = false
)
