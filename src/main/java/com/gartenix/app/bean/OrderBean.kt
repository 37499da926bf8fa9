package com.gartenix.app.bean

/**
 * A page of the user's orders.
 */
class OrderBean {
    var results: MutableList<OrderDetailBean> = ArrayList()
    /**
     * False means no further page should be requested.
     */
    var hasMorePages = false
}
