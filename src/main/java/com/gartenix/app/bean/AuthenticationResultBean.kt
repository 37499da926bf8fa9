package com.gartenix.app.bean

/**
 * Verdict of a certificate check or a face compare, with the server's message when it fails.
 */
class AuthenticationResultBean {
    /**
     * False by default, so an answer without a verdict counts as failed.
     */
    var result = false
    var message = ""
}
