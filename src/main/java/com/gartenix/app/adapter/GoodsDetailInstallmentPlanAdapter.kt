/*
 * Renders each installment option as its count with an "x" suffix, next to the amount formatted by
 * MathUtil.formatPriceHtml.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.CartInstallmentPlanBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsDetailInstallmentPlanAdapter(mDates: MutableList<CartInstallmentPlanBean>?) :
    BaseQuickAdapter<CartInstallmentPlanBean, BaseViewHolder>(
        R.layout.item_goods_detail_installment_plan,
        mDates
    ) {
    override fun convert(helper: BaseViewHolder, cpItem: CartInstallmentPlanBean) {
        // Example: a plan whose num is 6 shows "6x".
        helper.setText(R.id.tv_installment_name, "${cpItem.num}x")
        helper.setText(R.id.tv_installment_value, MathUtil.formatPriceHtml(cpItem.amt))
    }
}
