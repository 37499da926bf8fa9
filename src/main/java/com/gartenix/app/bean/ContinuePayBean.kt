/*
 * Carries an amount, an online discount, its rate as text, and a card payment URL.
 */
package com.gartenix.app.bean

class ContinuePayBean {

    var amt = 0.0//amount
    var onlinePayDiscount = 0.0
    var onlinePayDiscRate = "0"
    var cardPayUrl = ""

}
