/*
 * Request body listing SKU quantities for a cart without login; cartUuid and group may be null,
 * cartItems starts empty.
 */
package com.gartenix.app.bean

class NoLoginCartItemReqBean {
    var cartUuid: String? = null
    var group: String? = null
    var cartItems: MutableList<Items> = ArrayList()

    class Items {
        var skuUuid: String = ""
        var quantity = 0

        // Renders as Items{skuUuid='a1', quantity=2}.
        override fun toString(): String {
            return "Items{" +
                    "skuUuid='" + skuUuid + '\'' +
                    ", quantity=" + quantity +
                    '}'
        }

    }

}
