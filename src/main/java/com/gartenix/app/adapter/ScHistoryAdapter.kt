/*
 * Lists ScCashBean cash entries, one row per entry, with its log type as the state text, its
 * creation date from StringUtils.getEnMDFormat, and a signed amount.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import com.gartenix.app.R
import com.gartenix.app.bean.ScCashBean.CashItem
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ScHistoryAdapter(mData: MutableList<CashItem>?) :
    BaseQuickAdapter<CashItem, BaseViewHolder>(R.layout.item_sc_history, mData) {

    override fun convert(helper: BaseViewHolder, cashItem: CashItem) {

        //状态
        if (!TextUtils.isEmpty(cashItem.logType)) {
            helper.setText(R.id.tv_scH_state, cashItem.logType)
        }

        // Dates are shown only for a positive createdAt.
        if (cashItem.createdAt > 0) {
            helper.setText(R.id.tv_scH_date, StringUtils.getEnMDFormat(cashItem.createdAt))
        }

        //余额
        if (cashItem.status == 0) {
            // Status 0 marks a deduction, so a value of 15 shows as -15 in red; every other status
            // shows +15.
            helper.setText(R.id.tv_sc_money, "-" + cashItem.value)
            helper.setTextColor(R.id.tv_sc_money, context.resources.getColor(R.color.color_red))
        } else {
            helper.setText(R.id.tv_sc_money, "+" + cashItem.value)
        }
    }
}
