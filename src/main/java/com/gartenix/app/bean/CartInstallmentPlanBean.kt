/*
 * Serializable holder for one installment option: a number, an amount and a free flag.
 */
package com.gartenix.app.bean

import java.io.Serializable

class CartInstallmentPlanBean : Serializable {
    var num: Int =0
    var amt: Double = 0.0
    var free:Boolean=false
}
