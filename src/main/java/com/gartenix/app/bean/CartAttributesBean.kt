package com.gartenix.app.bean

import java.io.Serializable

/**
 * A product attribute and its values; Serializable, as it travels in a product's bean.
 */
class CartAttributesBean : Serializable {
    var name = ""
    /**
     * A read-only empty list to start; assign a new list rather than adding to it.
     */
    var values: List<ValuesItem> = emptyList()

    class ValuesItem : Serializable {
        var value = ""
    }
}
