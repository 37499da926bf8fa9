/*
 * Binds each HomeActionCouponBean to an item_coupons row: the name, a code line prefixed with a
 * localized label, the apply condition, an optional expiry line, a received badge and button
 * chosen by login state, and a horizontal tag list built with CouponTagAdapter. Login state and
 * the saved language are read fresh on every bind, so rows only change when they are rebound.
 * Button taps in either login state go to the one OperationGetListener held in the adapter's
 * listener field, which is read at click time and may therefore be set after binding.
 */
package com.gartenix.app.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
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
import com.hb.basemodel.other.UserUtil
import com.hb.basemodel.utils.SPManager
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

@SuppressLint("SetTextI18n")
class CouponsAdapter(data: MutableList<HomeActionCouponBean>) :
    BaseQuickAdapter<HomeActionCouponBean, BaseViewHolder>(R.layout.item_coupons, data) {
    //监听器
    var listener: OperationGetListener? = null

    /**
     * 领取按钮点击监听
     */
    interface OperationGetListener {
        fun oprGet()
    }

    override fun convert(helper: BaseViewHolder, item: HomeActionCouponBean) {
        //优惠券条目
        val llCouponItem: LinearLayout = helper.getView(R.id.ll_coupon_item)
        //金额
        val tvOffValue: TextView = helper.getView(R.id.tv_offValue)
        //使用条件
        val tvMaxBonus: TextView = helper.getView(R.id.tv_maxBonus)
        //过期时间
        val tvExpiresTime: TextView = helper.getView(R.id.tv_expiresTime)
        //领取按钮
        val btnCouponGet: QMUIRoundButton = helper.getView(R.id.btn_coupon_get)
        //优惠券标签列表
        val rvCouponTag: RecyclerView = helper.getView(R.id.rv_coupon_tag)
        //已领取标识
        val ivReceived: ImageView = helper.getView(R.id.iv_received)
        //图标
        val ivCouponGift: ImageView = helper.getView(R.id.iv_coupon_gift)
        tvOffValue.text = item.name
        //兑换码
        helper.setText(
            R.id.tv_coupon_code,
            context.resources.getString(R.string.cart_code) + " " + item.no
        )
        tvMaxBonus.text = item.applyCondition
        // Only a positive overdueTime shows the expiry line; zero or negative hides it, and GONE
        // is set explicitly so a recycled row does not keep an earlier item's expiry.
        if (item.overdueTime > 0) {
            tvExpiresTime.visibility = View.VISIBLE
            // The text is the failure_time label, a space, then whatever StringUtils.getEnTime
            // returns for the current clock time and the expiry value.
            tvExpiresTime.text = context.resources.getString(R.string.failure_time) + " " + StringUtils.getEnTime(
                context,
                System.currentTimeMillis(),
                item.overdueTime
            )
        } else {
            tvExpiresTime.visibility = View.GONE
        }
        val userUtil = UserUtil.getInstance()
        // A logged-in user sees the received badge and the shopping label; a logged-out user sees
        // no badge and the free_gift_get label.
        if (userUtil.isLogin) {
            ivReceived.visibility = View.VISIBLE
            // The badge image follows the stored language: "es" and "pt" pick their own images,
            // and any other value, including an unset one, falls back to the English image.
            when (SPManager.sGetString("SP_LOCALE_LANGUAGE")) {
                "es" -> {
                    ivReceived.setImageResource(R.mipmap.ic_received_es)
                }
                "pt" -> {
                    ivReceived.setImageResource(R.mipmap.ic_received_pt)
                }
                else -> {
                    ivReceived.setImageResource(R.mipmap.ic_received_en)
                }
            }
            ivReceived.visibility = View.VISIBLE
            btnCouponGet.text = context.resources.getString(R.string.shopping)
            // Text, fill and stroke colours are the same in both login branches; only the label
            // and badge differ.
            btnCouponGet.setTextColor(context.resources.getColor(R.color.white))
            btnCouponGet.setBackgroundColor(context.resources.getColor(R.color.theme_color))
            btnCouponGet.setStrokeColors(ColorStateList.valueOf(context.resources.getColor(R.color.theme_color)))
            // Clicks are ignored while listener is null; because it is read inside onClick,
            // assigning it later still takes effect for rows already bound.
            btnCouponGet.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener!!.oprGet()
                    }
                }
            })
        } else {
            ivReceived.visibility = View.GONE
            // This branch calls the same oprGet as the logged-in branch, so a receiver that needs
            // to tell the two apart must check login state itself.
            btnCouponGet.text = context.resources.getString(R.string.free_gift_get)
            btnCouponGet.setTextColor(context.resources.getColor(R.color.white))
            btnCouponGet.setBackgroundColor(context.resources.getColor(R.color.theme_color))
            btnCouponGet.setStrokeColors(ColorStateList.valueOf(context.resources.getColor(R.color.theme_color)))
            btnCouponGet.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (listener != null) {
                        listener!!.oprGet()
                    }
                }
            })
        }
        // A null or empty labels list hides the tag row; otherwise a new horizontal
        // LinearLayoutManager and CouponTagAdapter are attached on every bind.
        if (item.labels != null && item.labels.size > 0) {
            rvCouponTag.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            rvCouponTag.visibility = View.VISIBLE
            val couponTagAdapter = CouponTagAdapter(item.labels)
            rvCouponTag.setAdapter(couponTagAdapter)
        } else {
            rvCouponTag.visibility = View.GONE
        }
    }

}
