/*
 * Binds coupon cards for the cart, each showing a name, a code, a usage condition, an optional
 * expiry line, an optional horizontal row of tags and a select marker. A tap on a card goes
 * through the listener: a selected coupon asks for cancellation, an unselected usable one asks to
 * apply its no as a promo code, and an unusable one shows a toast instead.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.HomeActionCouponBean
import com.gartenix.app.utils.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.utils.ToastUtil

/**
 * @describe AcCouponList..
 */
class CartCouponsAdapter : BaseQuickAdapter<HomeActionCouponBean, BaseViewHolder> {

    var mListener: ICouponConfirmListener? = null
    private val mContext: Context

    var amt = 0.0

    constructor(mContext: Context, data: MutableList<HomeActionCouponBean>?) : super(R.layout.item_cart_coupons, data) {
        this.mContext = mContext

    }

    /**
     * 应用优惠券的接口
     */
    interface ICouponConfirmListener {
        fun applyCouponCode(promoCode: String)
        fun cancelCoupon()
    }

    fun getmListener(): ICouponConfirmListener? {
        return mListener
    }

    fun setmListener(mListener: ICouponConfirmListener?) {
        this.mListener = mListener
    }

    fun productAmt(amt: Double) {
        this.amt = amt
    }

    override fun convert(helper: BaseViewHolder, item: HomeActionCouponBean) {
        //应用券
        val ll_coupon: LinearLayout = helper.getView(R.id.item_ll_coupon)
        //券选中标志
        val ivSelect: ImageView = helper.getView(R.id.iv_coupon_select)
        if (item.selected) {
            ivSelect.setImageResource(R.mipmap.ic_cart_coupon_select)
        } else {
            ivSelect.setImageResource(R.mipmap.allwees_ic_cart_normal_circle_right_icon)
        }
        val tvOffValue: TextView = helper.getView(R.id.tv_offValue)
        val tvMaxBonus: TextView = helper.getView(R.id.tv_maxBonus)
        val tvExpiredTime: TextView = helper.getView(R.id.tv_expiresTime)
        val rv_coupon_tag: RecyclerView = helper.getView(R.id.rv_coupon_tag)
        tvOffValue.text = item.name
        helper.setText(R.id.tv_coupon_code, mContext.resources.getString(R.string.cart_code) + " " + item.no)
        tvMaxBonus.text = item.applyCondition
        // The expiry line appears only when overdueTime is positive; StringUtils.getEnTime
        // measures from the clock at bind time, so the text does not update until the card is
        // bound again.
        if (item.overdueTime > 0) {
            tvExpiredTime.visibility = View.VISIBLE
            tvExpiredTime.setText(context.resources.getString(R.string.failure_time) + " "
                    + StringUtils.getEnTime(mContext, System.currentTimeMillis(), item.overdueTime))
        } else {
            tvExpiredTime.visibility = View.GONE
        }
        val tags = item.labels
        // Each bind that has tags creates a new layout manager and a new CouponTagAdapter for the
        // nested list, while a null or empty label list hides that list.
        if (tags != null && tags.size > 0) {
            rv_coupon_tag.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rv_coupon_tag.visibility = View.VISIBLE
            rv_coupon_tag.adapter = CouponTagAdapter(tags)
        } else {
            rv_coupon_tag.visibility = View.GONE
        }
        // The handler reads the selection of the item bound to this card; the adapter never
        // changes selected itself, so the marker changes only after the data is updated and the
        // card is bound again.
        ll_coupon.setOnClickListener {
            if (item.selected) {
                if (mListener != null) {
                    mListener!!.cancelCoupon()
                }
            } else {
                if (item.usable) {
                    if (mListener != null) {
                        mListener!!.applyCouponCode(item.no)
                    }
                } else {
                    // Unusable coupons never reach the listener.
                    ToastUtil.showToast(mContext.getString(R.string.cart_cannot_use_coupon))
                }
            }
        }
    }

}
