/*
 * A page of goods. hasMorePages tells the list whether to ask for another page.
 */
package com.gartenix.app.bean

/**
 * A page of goods.
 */
class ClassifyListBean {
    var hasMorePages = false
    var results: MutableList<ClassifyItem> = ArrayList()

    class ClassifyItem {
        var uuid = ""
        var name = ""
        var mainPhoto = ""
        var marketingType = 0
        var priceRetail = 0.0
        var rating = 0f
        var salesTotal = 0
        var userIsCollection = false
    }
}
