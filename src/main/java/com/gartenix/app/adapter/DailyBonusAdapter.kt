/*
 * Renders daily check-in rows: the reward amount prefixed with "+", a status icon and circle
 * background chosen from signed and coupon, and the date formatted by StringUtils.getMDFormat.
 */
package com.gartenix.app.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.DailyBonusBean
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DailyBonusAdapter(goods: MutableList<DailyBonusBean>?) :
    BaseQuickAdapter<DailyBonusBean, BaseViewHolder>(R.layout.item_daily_bonus, goods) {

    override fun convert(helper: BaseViewHolder, item: DailyBonusBean) {
        val tvDbCash = helper.getView<TextView>(R.id.tv_db_cash)
        val ivDbStatus = helper.getView<ImageView>(R.id.iv_db_status)
        val tvDbTime = helper.getView<TextView>(R.id.tv_db_time)
        //每日签到奖励金额
        tvDbCash.text = "+" + item.cashAmt
        ivDbStatus.visibility = View.VISIBLE
        // signed takes precedence over coupon, so an item with both true shows the check-in icon
        // and the selected blue circle.
        if (item.signed) {
            ivDbStatus.setImageResource(R.mipmap.daily_bonus_cehck_in_ic)
            tvDbCash.setBackgroundResource(R.drawable.shape_blue_circle)
        } else {
            // For unsigned days, a coupon day shows the gift icon and a plain day hides the icon;
            // both get the unselected circle.
            if (item.coupon) {
                ivDbStatus.setImageResource(R.mipmap.daily_bonus_gift_ic)
            } else {
                // Hidden here; every row is set back to VISIBLE before the branches above.
                ivDbStatus.visibility = View.GONE
            }
            tvDbCash.setBackgroundResource(R.drawable.shape_blue_circle_unselect)
        }
        //每日签到时间
        tvDbTime.text = StringUtils.getMDFormat(item.date)
    }
}
