package com.gartenix.app.bean

/**
 * The itemName and itemDes properties start as the given item and des.
 */
class EarnItemBean(item: String, des: String) {
    var itemName: String = item
    var itemDes: String = des
}
