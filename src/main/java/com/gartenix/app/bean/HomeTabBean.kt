/*
 * Home tab entry with a title and an integer marketing type.
 */
package com.gartenix.app.bean

class HomeTabBean (var title: String = "", var marketingType: Int = 0)
