/*
 * Holds an expiry time, payment and order UUIDs, a token and an approval URL.
 */
package com.gartenix.app.bean

class ChionWrapperBean {
    var expiredAt=0L
    var paymentUuid = ""
    var paypayToken = ""
    var approvalURL = ""
    var orderUuid = ""
}
