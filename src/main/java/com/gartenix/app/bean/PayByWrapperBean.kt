/*
 * Mutable holder of payment token fields; expiredAt defaults to 0 and the strings to empty.
 */
package com.gartenix.app.bean

class PayByWrapperBean {
    var expiredAt:Long  = 0
    var paymentUuid:String = ""
    var payToken:String = ""
    var signedPayToken:String = ""
    var orderUuid:String = ""
}
