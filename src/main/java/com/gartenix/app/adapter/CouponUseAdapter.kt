/*
 * Binds coupon cards that show a name, code, usage condition, optional expiry and label chips,
 * plus an action button whose look depends on login state and on a type fixed at construction.
 * When the user is logged out, every card offers a get button. When logged in, type 0 shows a
 * received badge with a shopping button, and types 1 and 2 gray the card out. Taps on the
 * clickable button states go to OperationGetListener, and each card's labels appear in a nested
 * horizontal list backed by CouponTagAdapter.
 */
package com.gartenix.app.adapter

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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * Description: 优惠券适配器
 */
class CouponUseAdapter : BaseQuickAdapter<HomeActionCouponBean, BaseViewHolder> {
    /**
     * Chooses the logged-in button state for every card: 0, 1 or 2. Any other value leaves the
     * button and card as the layout or an earlier binding set them.
     */
    private val mType: Int
    var listener: OperationGetListener? = null

    constructor(mData: MutableList<HomeActionCouponBean>?, mType: Int) : super(
        R.layout.item_coupons,
        mData
    ) {
        this.mType = mType
    }

    override fun convert(helper: BaseViewHolder, item: HomeActionCouponBean) {
        val llCouponItem = helper.getView<LinearLayout>(R.id.ll_coupon_item)
        val tvOffValue = helper.getView<TextView>(R.id.tv_offValue)
        val tvMaxBonus = helper.getView<TextView>(R.id.tv_maxBonus)
        val tvExpiresTime = helper.getView<TextView>(R.id.tv_expiresTime)
        val itemButton = helper.getView<QMUIRoundButton>(R.id.btn_coupon_get)
        val tagList = helper.getView<RecyclerView>(R.id.rv_coupon_tag)
        val received = helper.getView<ImageView>(R.id.iv_received)
        val gift = helper.getView<ImageView>(R.id.iv_coupon_gift)
        tvOffValue.text = item.name
        // The code line is the localized cart_code label, a space and the coupon number.
        helper.setText(
            R.id.tv_coupon_code,
            context.resources.getString(R.string.cart_code) + " " + item.no
        ) //coupon code
        tvMaxBonus.text = item.applyCondition
        //过期时间
        if (item.overdueTime > 0) {
            tvExpiresTime.visibility = View.VISIBLE
            val expiresTime: String = StringUtils.getEnTime(
                context, System.currentTimeMillis(),
                item.overdueTime
            )
            tvExpiresTime.text = context.resources.getString(R.string.failure_time) + " " + expiresTime
        } else {
            tvExpiresTime.visibility = View.GONE
        }
        if (UserUtil.getInstance().isLogin) {
            // Only indexes 1 and 2 are read, so reward_d_items needs at least three entries for
            // types 1 and 2.
            val array = context.resources.getStringArray(R.array.reward_d_items)
            when (mType) {
                0 -> {
                    // Type 0 shows the received badge and a theme-colored shopping button that
                    // calls oprGet.
                    received.visibility = View.VISIBLE
                    itemButton.text = context.resources.getString(R.string.shopping)
                    itemButton.setTextColor(context.resources.getColor(R.color.white))
                    itemButton.setBackgroundColor(context.resources.getColor(R.color.theme_color))
                    itemButton.setStrokeColors(
                        ColorStateList.valueOf(
                            context.resources.getColor(
                                R.color.theme_color
                            )
                        )
                    )
                    itemButton.setOnClickListener(View.OnClickListener {
                        if (listener != null) {
                            listener!!.oprGet()
                        }
                    })
                }

                // Type 1 hides the badge, labels the button with array[1] and tints the card,
                // button and gift icon gray. No click listener is set in this branch.
                1 -> {
                    received.visibility = View.GONE
                    itemButton.visibility = View.VISIBLE
                    itemButton.text = array[1]
                    itemButton.setTextColor(context.resources.getColor(R.color.white))
                    itemButton.setBackgroundColor(context.resources.getColor(R.color.color_ccc))
                    itemButton.setStrokeColors(
                        ColorStateList.valueOf(
                            context.resources.getColor(
                                R.color.color_ccc
                            )
                        )
                    )
                    llCouponItem.backgroundTintList = ColorStateList.valueOf(
                        context.resources.getColor(
                            R.color.color_e6e6e6
                        )
                    )
                    gift.imageTintList = ColorStateList.valueOf(
                        context.resources.getColor(
                            R.color.color_c0
                        )
                    )
                }

                // Type 2 matches type 1, except that the button label comes from array[2].
                2 -> {
                    received.visibility = View.GONE
                    itemButton.visibility = View.VISIBLE
                    itemButton.text = array[2]
                    itemButton.setTextColor(context.resources.getColor(R.color.white))
                    itemButton.setBackgroundColor(context.resources.getColor(R.color.color_ccc))
                    itemButton.setStrokeColors(
                        ColorStateList.valueOf(
                            context.resources.getColor(
                                R.color.color_ccc
                            )
                        )
                    )
                    llCouponItem.backgroundTintList = ColorStateList.valueOf(
                        context.resources.getColor(
                            R.color.color_e6e6e6
                        )
                    )
                    gift.imageTintList = ColorStateList.valueOf(
                        context.resources.getColor(
                            R.color.color_c0
                        )
                    )
                }
            }
        } else {
            // Logged-out users always see the get button with the theme background, whatever mType
            // is, and a tap calls oprGet.
            itemButton.text = context.resources.getString(R.string.free_gift_get)
            itemButton.setTextColor(context.resources.getColor(R.color.white))
            itemButton.background = context.resources.getDrawable(R.drawable.bg_theme_color2)
            itemButton.setOnClickListener(View.OnClickListener {
                if (listener != null) {
                    listener!!.oprGet()
                }
            })
        }

        // A null or empty label list hides the tag row. Otherwise a new horizontal layout manager
        // and a new CouponTagAdapter are attached on every bind.
        if (item.labels != null && item.labels.size > 0) {
            tagList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            tagList.visibility = View.VISIBLE
            tagList.adapter = CouponTagAdapter(item.labels)
        } else {
            tagList.visibility = View.GONE
        }
    }

    /**
     * oprGet passes no coupon or position, so the listener cannot tell from the call which card
     * was tapped.
     */
    interface OperationGetListener {
        fun oprGet()
    }
}
