package com.gartenix.app.bean

import java.io.Serializable

/**
 * The goods handed to the payment screen in a Bundle.
 */
class PaymentGoodsListBean : Serializable {
    /**
     * Kotlin's emptyList() is Serializable, so an unset bean still serializes.
     */
    var paymentGoodsListBean: List<PaymentGoodsBean> = emptyList()
}
