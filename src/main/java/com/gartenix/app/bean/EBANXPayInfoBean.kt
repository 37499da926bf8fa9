/*
 * Holds a payment status and several URLs, each starting as an empty string.
 */
package com.gartenix.app.bean

class EBANXPayInfoBean {
    var status: String = ""
    var oxxo_url : String = ""
    var boleto_url : String = ""
    var redirect_url : String = ""
    var voucher_url : String = ""
}
