/*
 * Mutable holder of index, name, pending count and resource id, each defaulting to zero or empty.
 */
package com.gartenix.app.bean

class OrderFunctionBean {
    var index: Int = 0
    var funName: String = ""
    var pendings: Int = 0
    var resId: Int = 0
}
