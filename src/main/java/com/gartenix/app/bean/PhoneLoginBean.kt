package com.gartenix.app.bean

/**
 * Answer of the SMS login: the token, the user and whether the account was just created.
 */
class PhoneLoginBean {
    /**
     * Nullable: check that the token is present before reading access_token.
     */
    var token: Token? = null
    var uuid: String? = null
    var promoCode: String? = null
    var isNewUser = false

    class Token {
        var access_token = ""
        var token_type = ""
    }
}
