package com.gartenix.app.bean

/**
 * One row of the account-security list. type: 0 highlighted hint, 1 plain hint, 2 section title,
 * 3 function row. For a function row, verified is set: whether it is verified, or for the password
 * row (isPwd) whether a password exists.
 */
class AccountSecurityItemBean(
    var type: Int = 0,
    var name: String = "",
    var content: String = "",
    var icon: Int? = null,
    var isPwd: Boolean = false,
    var verified: Boolean? = null
)
