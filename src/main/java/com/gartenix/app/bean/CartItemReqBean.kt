/*
 * Defines four payment action codes with their string names, and the order request body that lists
 * SKUs with quantities.
 */
package com.gartenix.app.bean

const val paymentActionCheckOut=1
const val paymentActionBuyNow=2
const val paymentActionChangeAddress=3
const val paymentActionChangePaymentType=4
/**
 * Maps codes 1 to 4 to their names, so 2 gives "buy_now"; any other code, such as 0, gives an
 * empty string.
 */
fun getPaymentActionType(actionType:Int):String{
    return when(actionType){
        paymentActionCheckOut->"checkout"
        paymentActionBuyNow->"buy_now"
        paymentActionChangeAddress->"change_address"
        paymentActionChangePaymentType->"change_payment_type"
        else->""
    }
}

/**
 * An order form: the SKUs to buy, sent as JSON to the payment screen.
 */
class CartItemReqBean {
    var uuid: String? = null
    var type = ""
    var platform = ""
    var xplatform = ""
    /**
     * Starts as an empty list, so a request built without items serializes with no SKUs rather
     * than null.
     */
    var items: List<Items> = ArrayList()

    class Items {
        var productUuid = ""
        var skuUuid = ""
        var quantity = 0
    }
}
