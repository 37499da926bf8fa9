package com.gartenix.app.bean

/**
 * A product attribute and its values.
 */
class CartAttributesBean {
    var name = ""
    var values: List<ValuesItem> = emptyList()

    class ValuesItem {
        var value = ""
    }
}
