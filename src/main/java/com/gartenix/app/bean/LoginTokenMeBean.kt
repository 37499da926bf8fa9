/*
 * Token response carrying a status code, message, access token and token type.
 */
package com.gartenix.app.bean

class LoginTokenMeBean {
    var code = 0
    var msg: String = ""
    var access_token: String = ""
    var token_type: String = ""
}
