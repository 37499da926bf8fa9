/*
 * One operation on a SKU, with count, integer operation code and optional start and end times.
 */
package com.gartenix.app.bean

class OperationBean (
    var id: Long? = null,
    var productUuid: String? = null,
    var skuUuid: String? = null,
    var num: Int = 0,
    var operation: Int = 0,
    var operationTimeStart: Long? = null,
    var operationTimeEnd: Long? = null
)
