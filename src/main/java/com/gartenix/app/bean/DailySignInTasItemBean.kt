/*
 * Holds one day's sign-in state; the constructor sets both fields, which stay mutable.
 */
package com.gartenix.app.bean

class DailySignInTasItemBean {
    constructor(isSignIn: Boolean, signNumber: Int) {
        this.isSignIn = isSignIn
        this.signNumber = signNumber
    }

    /*是否已经签到*/
    var isSignIn: Boolean = false
    var signNumber = 0 //签到的天数
}
