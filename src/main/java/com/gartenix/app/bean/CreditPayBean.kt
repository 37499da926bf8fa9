/*
 * Gathers the fields of a card payment request as plain strings: merchant and signature data,
 * order number, currency and amount, billing and shipping contacts, and product details.
 */
package com.gartenix.app.bean

class CreditPayBean {
    var account = ""
    var terminal = ""
    var signValue = ""
    var backUrl = ""
    var noticeUrl = ""
    var methods = ""
    var pages = ""
    var order_number = ""
    var order_currency = ""
    var order_amount = ""
    var billing_firstName = ""
    var billing_lastName = ""
    var billing_email = ""
    var billing_phone = ""
    var billing_country = ""
    var billing_state = ""
    var billing_city = ""
    var billing_address = ""
    var billing_zip = ""
    /**
     * Shipping fields mirror the billing ones, but there is no email and the address is named
     * ship_addr.
     */
    var ship_firstName = ""
    var ship_lastName = ""
    var ship_phone = ""
    var ship_country = ""
    var ship_state = ""
    var ship_city = ""
    var ship_addr = ""
    var ship_zip = ""
    var productSku = ""
    var productName = ""
    var productNum = ""
}
