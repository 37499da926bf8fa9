package com.gartenix.app.bean

/**
 * The cart's goods count.
 */
class CartBuyDataBean {
    var sum = 0
}
