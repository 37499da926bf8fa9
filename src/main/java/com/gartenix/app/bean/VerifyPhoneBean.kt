package com.gartenix.app.bean

/**
 * 描述: 验证码校验返回的金额
 */
class VerifyPhoneBean {

    /**
     * The amount is kept as text and defaults to an empty string, not "0".
     */
    var amt = ""

}
