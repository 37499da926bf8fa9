/*
 * Holds optional CategoryItem and picture lists, both null until assigned.
 */
package com.gartenix.app.bean

class FeaturedHeadBean {
    var cates: List<CategoryItem>? = null
    var pics: List<String>?  = null
}
