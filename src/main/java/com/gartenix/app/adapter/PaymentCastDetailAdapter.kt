/*
 * Renders a payment cost breakdown in which each PaymentCastBean's itemType selects one of nine
 * row layouts registered in init, and convert fills that row from castPrice. Coupon, cash, online
 * payment discount and deduction rows negate the price before formatting. Total, shipping, COD
 * cost, duty and commission rows show it as given. Taps are forwarded to an optional
 * ICallbackUsageListener: the coupon row calls callCouponItemClick, and the COD, duty and
 * commission tags call callbackAbout with one of the companion CALLBACK_POPUP_TYPE codes. The
 * listener is read when the tap happens, so it can be assigned after rows are bound.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View

import com.gartenix.app.R
import com.gartenix.app.bean.PaymentCastBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PaymentCastDetailAdapter(data: MutableList<PaymentCastBean>?) : BaseMultiItemQuickAdapter<PaymentCastBean, BaseViewHolder>(
        data) {
    /**
     * Type codes 0 to 8 must match the itemType values carried by PaymentCastBean, because init
     * registers layouts under these codes and convert's when compares against the same fields.
     */
    private var ITEM_TYPE_TOTAL = 0
    private val ITEM_TYPE_SHIPPING = 1
    private val ITEM_TYPE_DEDUCTION = 2
    private val ITEM_TYPE_COD_COST = 3
    private val ITEM_TYPE_DUTY = 4
    private val ITEM_TYPE_COMMISSION = 5
    private val ITEM_TYPE_CASH = 6
    private val ITEM_TYPE_COUPON_DISCOUNT = 7
    private val ITEM_TYPE_ONLINE_PAYMENT_DISCOUNT = 8
    /**
     * Optional receiver for row taps; each click lambda null-checks it, so taps are ignored while
     * it is unset.
     */
    var listener: ICallbackUsageListener? = null

    companion object {
        @JvmField
        var CALLBACK_POPUP_TYPE_COD = 1001
        @JvmField
        var CALLBACK_POPUP_TYPE_DUTY = 1002
        @JvmField
        var CALLBACK_POPUP_TYPE_COMMISSION = 1003
    }

    /**
     * Order of registration does not matter, but each layout must contain every view id that the
     * matching convert branch reads or sets.
     */
    init {
        addItemType(ITEM_TYPE_TOTAL, R.layout.item_payment_detail_price_total)
        addItemType(ITEM_TYPE_SHIPPING, R.layout.item_payment_detail_price_shipping)
        addItemType(ITEM_TYPE_COUPON_DISCOUNT, R.layout.item_payment_detail_coupon_discount)
        addItemType(ITEM_TYPE_DEDUCTION, R.layout.item_payment_detail_price_deduction)
        addItemType(ITEM_TYPE_CASH, R.layout.item_payment_detail_price_cash)
        addItemType(ITEM_TYPE_ONLINE_PAYMENT_DISCOUNT, R.layout.item_payment_detail_online_payment_discount) //添加新的item
        addItemType(ITEM_TYPE_COD_COST, R.layout.item_payment_detail_price_codcost)
        addItemType(ITEM_TYPE_DUTY, R.layout.item_payment_detail_price_duty)
        addItemType(ITEM_TYPE_COMMISSION, R.layout.item_payment_detail_price_commission)
    }


    override fun convert(helper: BaseViewHolder, data: PaymentCastBean) {
        when (data.itemType) {
            ITEM_TYPE_TOTAL -> helper.setText(R.id.tv_paymentItemPrice, MathUtil.formatPriceHtml(data.castPrice))
            ITEM_TYPE_SHIPPING -> {
                // Exact comparison with 0.0 picks the free-shipping look: castPrice 0.0 shows the
                // status text and hides the price, while 3.5 hides the status and shows the price.
                // Both branches set both views because bound rows can be recycled.
                if (data.castPrice == 0.0) {
                    helper.setVisible(R.id.tv_paymentShippingStatus, true)
                    helper.setGone(R.id.tv_paymentItemPrice, true)
                } else {
                    helper.setGone(R.id.tv_paymentShippingStatus, true)
                    helper.setVisible(R.id.tv_paymentItemPrice, true)
                }
                helper.setText(R.id.tv_paymentItemPrice, MathUtil.formatPriceHtml(data.castPrice))
            }
            ITEM_TYPE_COUPON_DISCOUNT -> {
                // The amount is negated before formatting, so a coupon with castPrice 5.0 is
                // formatted from -5.0.
                helper.setText(R.id.tv_paymentItemPrice, MathUtil.formatPriceHtml(-data.castPrice))
                helper.itemView.setOnClickListener {
                    if (listener != null) {
                        listener!!.callCouponItemClick()
                    }
                }
            }
            // Both types only need the negated price, so they share one branch and attach no click
            // handler.
            ITEM_TYPE_CASH, ITEM_TYPE_ONLINE_PAYMENT_DISCOUNT -> helper.setText(R.id.tv_paymentItemPrice, MathUtil.formatPriceHtml(-data.castPrice))
            ITEM_TYPE_DEDUCTION -> {
                // The promo code is written only when non-empty; otherwise tv_paymentPromoCode
                // keeps whatever text it already has.
                if (!TextUtils.isEmpty(data.promoCode)) {
                    helper.setText(R.id.tv_paymentPromoCode, data.promoCode)
                }
                helper.setText(R.id.tv_paymentItemPrice, MathUtil.formatPriceHtml(-data.castPrice))
            }
            ITEM_TYPE_COD_COST -> {
                helper.setText(R.id.tv_paymentItemCostPrice, MathUtil.formatPriceHtml(data.castPrice))
                // Only the tag container is clickable here, not the whole row.
                helper.getView<View>(R.id.ll_inflateCodTag).setOnClickListener {
                    if (listener != null) {
                        listener!!.callbackAbout(CALLBACK_POPUP_TYPE_COD)
                    }
                }
            }
            ITEM_TYPE_DUTY -> {
                helper.setText(R.id.tv_paymentItemDutyPrice, MathUtil.formatPriceHtml(data.castPrice))
                helper.getView<View>(R.id.ll_inflateDutyTag).setOnClickListener {
                    if (listener != null) {
                        listener!!.callbackAbout(CALLBACK_POPUP_TYPE_DUTY)
                    }
                }
            }
            ITEM_TYPE_COMMISSION -> {
                helper.setText(R.id.tv_paymentItemCommissionPrice, MathUtil.formatPriceHtml(data.castPrice))
                helper.getView<View>(R.id.ll_inflateCommissionTag).setOnClickListener {
                    if (listener != null) {
                        listener!!.callbackAbout(CALLBACK_POPUP_TYPE_COMMISSION)
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that owns this adapter: callbackAbout receives one of the
     * CALLBACK_POPUP_TYPE codes, and callCouponItemClick has no arguments.
     */
    interface ICallbackUsageListener {
        fun callbackAbout(model: Int)
        fun callCouponItemClick()
    }

}
