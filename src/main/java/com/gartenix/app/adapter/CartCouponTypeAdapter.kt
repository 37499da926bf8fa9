/*
 * convert fills each coupon row and wires its click. type and showSelect are fixed per adapter, so
 * one instance serves one list. All rows of the adapter share one copy-dialog helper.
 */
package com.gartenix.app.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.HomeActionCouponBean
import com.gartenix.app.ui.dialog.SelectCouponCodeUtil
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The coupons of one list of the cart's coupon dialog: type 0 the usable ones, whose code a tap
 * offers to copy; type 1 the ones the cart can't use yet, greyed. showSelect shows the selection
 * mark of the applied coupon.
 */
class CartCouponTypeAdapter(data: MutableList<HomeActionCouponBean>, private val type: Int, private val showSelect: Boolean) :
    BaseQuickAdapter<HomeActionCouponBean, BaseViewHolder>(R.layout.item_cart_coupons, data) {

    /**
     * Created on the first tap on a usable coupon and reused for later taps.
     */
    private var mCodeUtil: SelectCouponCodeUtil? = null

    override fun convert(helper: BaseViewHolder, item: HomeActionCouponBean) {
        // With showSelect false the mark is gone, though its image is still set from selected.
        helper.setGone(R.id.iv_coupon_select, !showSelect)
        helper.setImageResource(R.id.iv_coupon_select,
            if (item.selected) R.mipmap.ic_cart_coupon_select else R.mipmap.allwees_ic_cart_normal_circle_right_icon)
        helper.setText(R.id.tv_offValue, item.name)
        helper.setText(R.id.tv_coupon_code, context.getString(R.string.cart_code) + " " + item.no)
        helper.setText(R.id.tv_maxBonus, item.applyCondition)
        // An overdueTime of zero or less hides the expiry line; its text is still set.
        helper.setGone(R.id.tv_expiresTime, item.overdueTime <= 0)
        helper.setText(R.id.tv_expiresTime, context.getString(R.string.failure_time) + " "
                + StringUtils.getEnTime(context, System.currentTimeMillis(), item.overdueTime))
        // Each bind gives the row's tag list a fresh layout manager and an adapter for this
        // coupon's labels.
        val tags = helper.getView<RecyclerView>(R.id.rv_coupon_tag)
        tags.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        tags.adapter = CouponTagAdapter(item.labels)
        // Rows of any type other than 0 are drawn at half opacity.
        helper.itemView.alpha = if (type == 0) 1f else 0.5f
        helper.getView<View>(R.id.item_ll_coupon).setOnClickListener {
            // Taps on rows of any other type do nothing.
            if (type == 0) {
                if (mCodeUtil == null) {
                    mCodeUtil = SelectCouponCodeUtil(context, true, true)
                }
                mCodeUtil!!.refreshCouponOff(item.name, item.no)
            }
        }
    }
}
