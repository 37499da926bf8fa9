/*
 * Mutable refund request holder: type alone is nullable, and rating starts at 1.
 */
package com.gartenix.app.bean

/**
 * 描述: 退款原因
 */
class RefundReasonBean {
    var type: Int? = null
    var orderItemUuid: String = ""
    var orderUuid: String = ""
    var reason: String = ""
    var photos: List<String> = listOf()
    var remarks: String = ""
    var rating: Int = 1
    var text: String = ""
}
