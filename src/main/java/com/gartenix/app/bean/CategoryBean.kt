/*
 * Holds a list of the top-level CategoryItem class in this package, not CategoryAllBean's nested
 * CategoryItem.
 */
package com.gartenix.app.bean

class CategoryBean {
    var categories: MutableList<CategoryItem> = ArrayList()
}
