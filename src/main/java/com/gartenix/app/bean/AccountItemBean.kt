package com.gartenix.app.bean

/**
 * One row of the account list: a section title, or a function row with an optional icon. Rows are
 * told apart by name.
 */
class AccountItemBean(
    var name: String = "",
    var icon: Int? = null,
    var isTitle: Boolean = false
)
