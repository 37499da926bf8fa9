/*
 * Lists reward-point history entries, one row per entry, showing its use type, its creation date
 * formatted by StringUtils.getEnMDFormat, and its signed point value.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import com.gartenix.app.R
import com.gartenix.app.bean.HistoryPointsBean.HistoryPointsItem
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RewardsHistoryPointsAdapter(mData: MutableList<HistoryPointsItem>?) :
    BaseQuickAdapter<HistoryPointsItem, BaseViewHolder>(
        R.layout.item_rewards_pionts,
        mData
    ) {

    override fun convert(helper: BaseViewHolder, cashItem: HistoryPointsItem) {

        //状态
        if (!TextUtils.isEmpty(cashItem.useType)) {
            helper.setText(R.id.tv_rewardItemState, cashItem.useType)
        }

        // A createdAt of zero or less leaves the date view as it is.
        if (cashItem.createdAt > 0) {
            helper.setText(R.id.tv_rewardDate, StringUtils.getEnMDFormat(cashItem.createdAt))
        }

        //余额
        if (cashItem.logType == "USE") {
            // Entries with logType USE are spent points, so a value of 30 shows as -30 in red; any
            // other logType, including null, shows +30.
            helper.setText(R.id.tv_rewardMoney, "-" + cashItem.value)
            helper.setTextColor(
                R.id.tv_rewardMoney,
                context.resources.getColor(R.color.color_red)
            )
        } else {
            helper.setText(R.id.tv_rewardMoney, "+" + cashItem.value)
        }
    }
}
