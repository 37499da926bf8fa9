/*
 * Redirect fields are plain strings defaulting to empty; only termUrl also accepts null.
 */
package com.gartenix.app.bean

class PayInfoBean {
    var isRedirect = ""
    var redirectMethod = ""
    var redirectParam = ""
    var termUrl: String? = ""
}
