package com.gartenix.app.bean

class UserVerifiedInfoBean {

    /**
     * Verified flags default to false, so missing data reads as unverified.
     */
    var email: String = ""// Email

    var emailVerified: Boolean = false // Email validation

    var phone: String = ""// Phone number

    var phoneVerified: Boolean = false // Phone validation

    var pwdBeenSet: Boolean = false // 是否设置密码

    var googleBound: Boolean = false // 是否绑定google

    var facebookBound: Boolean = false // 是否绑定facebook

}
