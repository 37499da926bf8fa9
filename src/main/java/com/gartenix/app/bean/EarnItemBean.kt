package com.gartenix.app.bean

/**
 * The itemName and itemDes properties start empty.
 */
class EarnItemBean(item: String, des: String) {
    var itemName: String = ""
    var itemDes: String = ""
}
