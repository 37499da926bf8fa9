/*
 * Mutable sort option holding its label, sortType code and selected flag.
 */
package com.gartenix.app.ui.dialog

class SearchSortItem(var name: String = "", var sortType: Int = 0, var isSelect: Boolean = false)
