/*
 * Renders coupon label strings as small tag chips, which CouponUseAdapter shows inside each coupon
 * row.
 */
package com.gartenix.app.adapter

import android.widget.TextView
import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.other.UserUtil

class CouponTagAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_coupon_tag, data) {

    override fun convert(helper: BaseViewHolder, data: String) {
        val tv_tag = helper.getView<TextView>(R.id.tv_coupon_tag)
        tv_tag.text = data
        // Login state picks the look: logged-in users get a gray frame with light gray text, and
        // logged-out users get the theme-colored frame and text.
        if (UserUtil.getInstance().isLogin) {
            tv_tag.setBackground(context.getDrawable(R.drawable.bg_frame_gray2))
            tv_tag.setTextColor(context.resources.getColor(R.color.color_ccc))
        } else {
            tv_tag.setBackground(context.getDrawable(R.drawable.bg_frame_theme_color2))
            tv_tag.setTextColor(context.resources.getColor(R.color.theme_color))
        }
    }
}
