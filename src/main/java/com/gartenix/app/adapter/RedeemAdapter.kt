/*
 * Lists point-redemption items with their value text and point cost, using pointExchange to decide
 * both styling and clickability. Items that cannot be exchanged get grey text on a tinted
 * background and no click handler. Exchangeable items forward taps to
 * ChangeCallbackListener.upPointToCoupon with the item's uuid.
 */
package com.gartenix.app.adapter

import android.text.TextUtils

import com.gartenix.app.R
import com.gartenix.app.bean.RedeemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * @description: 积分兑换
 */
class RedeemAdapter(data: MutableList<RedeemBean.RedeemItem>?)
    : BaseQuickAdapter<RedeemBean.RedeemItem, BaseViewHolder>(R.layout.item_earn_redeem, data) {

    /**
     * Read when the tap happens; taps are ignored while it is null.
     */
    var listener: ChangeCallbackListener? = null

    interface ChangeCallbackListener {
        fun upPointToCoupon(uuid: String)
    }

    override fun convert(helper: BaseViewHolder, bean: RedeemBean.RedeemItem) {
        if (bean.pointExchange) {
            helper.setText(R.id.tv_rateCoupon, bean.valueText)
        } else {
            // The grey colors and background are applied only on this branch.
            helper.setTextColor(R.id.tv_rateCoupon, context.resources.getColor(R.color.color_c7c7))
            helper.setTextColor(R.id.tv_p_s, context.resources.getColor(R.color.color_c7c7))
            helper.setTextColor(R.id.tv_p_t, context.resources.getColor(R.color.color_c7c7))
            helper.setBackgroundColor(R.id.ll_right_p, context.resources.getColor(R.color.color_fcec9e))
        }

        // valueText is written again whenever it is non-empty, so non-exchangeable items show it
        // too.
        if (!TextUtils.isEmpty(bean.valueText)) {
            helper.setText(R.id.tv_rateCoupon, bean.valueText)
        }

        // The count gets a pts suffix, for example 500 displays as 500pts.
        helper.setText(R.id.tv_entireCount, bean.count.toString() + "pts")


        // A click listener is set only for exchangeable items. Other items clear any listener
        // left on a reused row.
        if (bean.pointExchange) {
            helper.itemView.setOnClickListener {
                if (listener != null) {
                    listener!!.upPointToCoupon(bean.uuid)
                }
            }
        } else {
            helper.itemView.setOnClickListener(null)
        }
    }
}
