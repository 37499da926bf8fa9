package com.hb.basemodel.base

/**
 * The session a login produces: the token pair and who logged in. Kept by UserUtil.setUserInfo.
 */
class LocalUserInfo {
    var login: Boolean = false
    var access_token: String? = null
    var token_type: String? = null
    var userUuid: String? = null
    var code: String? = null
    /**
     * Explicit accessors give Java callers isNewUser() and setNewUser(boolean).
     */
    private var newUser: Boolean = false

    fun isNewUser(): Boolean = newUser

    fun setNewUser(newUser: Boolean) {
        this.newUser = newUser
    }
}
