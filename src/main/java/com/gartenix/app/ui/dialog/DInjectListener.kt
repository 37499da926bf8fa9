/*
 * Callback with two methods: buy passes quantity, SKU, price, a buy-now flag and an optional goods
 * list; lookForSizeChart passes optional goods details.
 */
package com.gartenix.app.ui.dialog

import com.gartenix.app.bean.GoodsDetailInfoBean
import com.gartenix.app.bean.PaymentGoodsBean

interface DInjectListener {
    fun buy(count:Int,isIncrease:Boolean,skuUuid:String,mUuid:String,price:Double,isBuyNow:Boolean,paymentGoodsBeanList:List<PaymentGoodsBean>?)
    fun lookForSizeChart(mGoodsInfoBase: GoodsDetailInfoBean?)
}
