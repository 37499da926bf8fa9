/*
 * Holds the latest order's status for the home screen; every field defaults to an empty string,
 * never null.
 */
package com.gartenix.app.bean

/**
 * description：首页最新一条订单优先级状态
 */
class HomePopularLastOrderBean {
    var orderUuid: String = ""
    var orderNo: String = ""
    var orderItemUuid: String = ""
    var productUuid: String = ""
    var skuUuid: String = ""
    var orderState: String = ""
    var orderDesc: String = ""
    var skuPhoto: String = ""
}
