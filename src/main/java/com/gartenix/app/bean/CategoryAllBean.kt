/*
 * Nested category tree with three node classes: top-level items hold second-level children, and
 * those hold third-level children. Every list starts empty and every string starts blank, so a
 * missing level reads as an empty list.
 */
package com.gartenix.app.bean

class CategoryAllBean {
    var categories: MutableList<CategoryItem> = ArrayList()

    class CategoryItem {
        var level = 0
        var type = 0
        var no = ""
        var icon = ""
        var name = ""
        var children: MutableList<CategoryChildItem> = ArrayList()
    }


    class CategoryChildItem {
        var level = 0
        var type = 0

        var no = ""
        var name = ""
        var children: MutableList<CategoryThireLevelChildItem> = ArrayList()
    }
    class CategoryThireLevelChildItem{
        var level = 0
        var status = 0
        var type = 0
        var no = ""
        var img = ""
        var name = ""
        var chartUuid=""
        /**
         * Its children reuse the second-level type, so the tree can nest below the third level.
         */
        var children: MutableList<CategoryChildItem> = ArrayList()
    }
}
