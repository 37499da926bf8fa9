/*
 * Binds the home screen's activity-area rows, each holding a horizontal list of products, and
 * keeps flash-sale countdowns ticking. A row counts as flash sale when its appLink contains
 * "marketingType=4"; such rows get a timer strip, 10 dp margins and a white background, while
 * others get a view-all label. A java.util.Timer runs FlashTimerTask every second on its own
 * thread. The task lowers each flash row's remaining millis under a lock on mData and posts the
 * row index to a main-looper Handler. The Handler asks for a payload rebind, so only the hour,
 * minute and second texts are rewritten. The timer is cancelled on detach or new data and rebuilt
 * on reattach or in setNewData, and taps post a deep-link event on EventBus and log analytics
 * events.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.HomePopularActionBean
import com.gartenix.app.utils.AppsEventUtils
import com.gartenix.app.utils.CountDownParseUtil
import com.gartenix.app.utils.DeepLinkParseUtils
import com.gartenix.app.utils.LocaleUtil
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.event.RefreshDataEvent
import com.hb.basemodel.image.ImageLoader
import com.hb.basemodel.uicomponent.roundimageview.GifRoundedImageView
import com.hb.basemodel.uicomponent.roundview.RoundLinearLayout
import com.hb.basemodel.utils.DataUtil
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask

//首页活动=活动专区Tab
class HomeActivityAreaAdapter(private val mContext: Context, private val mData: MutableList<HomePopularActionBean>) :
    BaseQuickAdapter<HomePopularActionBean, BaseViewHolder>(R.layout.item_home_activityarea, mData) {
    /**
     * activity_home 闪购
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so notifyItemChanged is safe here even though the message
        // starts on the timer thread; arg1 carries the row index, and the "update_time" payload
        // steers onBindViewHolder to the countdown-only path.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    notifyItemChanged(msg.arg1, "update_time")
                }
            }
        }
    }

    /**
     * Null whenever destroy has run; the attach callback and setNewData test for null to decide
     * whether a fresh Timer has to be built.
     */
    private var mTimer: Timer? = Timer()
    /**
     * Replaced together with the timer, because a cancelled Timer will not accept new tasks.
     */
    private var mTimerTask = FlashTimerTask()

    /**
     * Ticking starts as soon as the adapter is constructed, with no initial delay and a 1000 ms
     * period, even before any RecyclerView is attached.
     */
    init {
        /**
         * 秒杀定时器
         */
        mTimer!!.schedule(mTimerTask, 0, 1000)
    }


    /** Stops the timer while the list is off the window and starts it again when it is back. */
    private val mAttachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // A non-null timer means one is already running, so a repeated attach does not start a
            // second task.
            if (mTimer == null) {
                mTimer = Timer()
                mTimerTask = FlashTimerTask()
                mTimer!!.schedule(mTimerTask, 0, 1000)
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            // Cancelling here sets mTimer to null, which lets the attach callback recreate it
            // later; queued tick messages are dropped as well.
            destroy()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnAttachStateChangeListener(mAttachListener)
        // The listener only reports later changes, so if the list is already on a window, the
        // attach path is run by hand to make sure a timer exists.
        if (recyclerView.isAttachedToWindow) mAttachListener.onViewAttachedToWindow(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnAttachStateChangeListener(mAttachListener)
        // Stops ticking once this adapter is no longer used by the list, so the timer thread stops
        // posting updates for rows that are no longer shown.
        destroy()
    }

    //设置新数据，更新timer
    override fun setNewData(data: MutableList<HomePopularActionBean>?) {
        super.setNewData(data)
        // The old timer is stopped before mData is rewritten, so no tick walks the list while it
        // is being cleared; the copy then takes the same lock the task holds.
        destroy()
        synchronized(mData) {
            this.mData.clear()
            this.mData.addAll(data!!)
        }
        // destroy has just left mTimer null, so this branch always builds a new Timer here.
        if (mTimer == null) {
            mTimer = Timer()
        }
        // a TimerTask can only be scheduled once
        mTimerTask = FlashTimerTask()
        mTimer!!.schedule(mTimerTask, 0, 1000)
    }

    /**
     * Removes queued row-refresh messages, cancels the timer, discards its pending tasks and then
     * clears mTimer, so the next start knows it must build a new Timer.
     */
    private fun destroy() {
        mHandler.removeMessages(1)
        mTimer?.apply {
            cancel()
            purge()
            mTimer = null
        }
    }

    /**
     * Runs on the Timer's background thread rather than the main thread; it only changes bean
     * fields and hands all view work to mHandler.
     */
    private inner class FlashTimerTask : TimerTask() {

        override fun run() {
            if (mData.size < 0) {
                return
            }
            // Holding the mData lock keeps setNewData from clearing or refilling the list partway
            // through the loop.
            synchronized(mData) {
                val size = mData.size
                for (i in 0 until size) {
                    val item = mData[i]
                    if (item.appLink != null && item.appLink.contains("marketingType=4")) { //添加限时抢购的倒计时
                        // Only rows with time left are counted down, and each tick takes off 1000 ms
                        // down to zero; for example, 3500 becomes 2500, then 1500, then 500, then 0.
                        if (item.getRemainMillis() > 0) {
                            val newMille: Long = maxOf(item.getRemainMillis() - 1000, 0L)
                            item.setRemainMillis(newMille)
                            // Sends one message per counting row each second; three flash rows
                            // with time left mean three partial rebinds per tick.
                            val message = mHandler.obtainMessage(1, "update-time")
                            message.arg1 = i
                            mHandler.sendMessage(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Partial rebind path: reads the row's current remainMillis and writes only the three
     * countdown fields, leaving the child list and click handlers untouched.
     */
    private fun onBindItemHolder(holder: BaseViewHolder, position: Int) {
        val flashValues: Map<String, String> =
            CountDownParseUtil.GetMinutes(mData[position].getRemainMillis())
       holder.itemView.findViewById<TextView>(R.id.tv_flashSaleHomeHour).text =
            flashValues[CountDownParseUtil.TIMER_HOUR]
        holder.itemView.findViewById<TextView>(R.id.tv_flashSaleHomeMinute).text =
            flashValues[CountDownParseUtil.TIMER_MINUTER]
        holder.itemView.findViewById<TextView>(R.id.tv_flashSaleHomeSecond).text =
            flashValues[CountDownParseUtil.TIMER_SECOND]
    }

    /**
     * A payload means the update came from mHandler, so only the countdown fields are refreshed;
     * an empty payload list falls back to the two-argument full bind.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            onBindItemHolder(holder, position)
        }
    }

    /**
     * Full bind for one row: the flash-sale test on appLink picks the margins, timer visibility
     * and background, and then a new horizontal child adapter is created for this bind and filled
     * from item.getItems().
     */
    override fun convert(helper: BaseViewHolder, item: HomePopularActionBean) {
        val llActivityArea: LinearLayout = helper.getView(R.id.ll_activity_area)
        if (item.appLink.contains("marketingType=4")) {
            val params = llActivityArea.layoutParams as LinearLayout.LayoutParams
            params.marginStart = QMUIDisplayHelper.dp2px(mContext, 10)
            params.marginEnd = QMUIDisplayHelper.dp2px(mContext, 10)
            llActivityArea.layoutParams = params
        } else {
            val params = llActivityArea.layoutParams as LinearLayout.LayoutParams
            params.marginStart = QMUIDisplayHelper.dp2px(mContext, 5)
            params.marginEnd = QMUIDisplayHelper.dp2px(mContext, 5)
            llActivityArea.layoutParams = params
        }
        val rlvArea: RecyclerView = helper.getView(R.id.rlv_area)
        val tvActivityAreaName: TextView = helper.getView(R.id.tv_activityAreaName)
        val llActivityAreaTitle: LinearLayout = helper.getView(R.id.ll_activityAreaTitle)
        if (!TextUtils.isEmpty(item.title)) {
            tvActivityAreaName.text = item.title
        }
        llActivityAreaTitle.setOnClickListener {
            //item整体点击-跳转
            if (!TextUtils.isEmpty(item.appLink)) {
                // The title is appended after an ampersand, so appLink "x?marketingType=4" with
                // title "Deals" is posted as "x?marketingType=4&Deals".
                val deepLinkPath: String = item.appLink + "&" + item.title
                val event = RefreshDataEvent("EVENT_INNER_APP_DEEPLINK")
                event.data = deepLinkPath
                EventBus.getDefault().post(event)
            }
        }
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Creating a new child adapter on every bind means a recycled row never keeps the previous
        // row's products or flash flag.
        val activityAreaChildAdapter = ActivityAreaChildAdapter(ArrayList<HomePopularActionBean.ActivityAreaItem>())
        rlvArea.layoutManager = linearLayoutManager
        rlvArea.adapter = activityAreaChildAdapter
        // Cleared first so a recycled flash row's white background does not carry over to a
        // regular row; only the flash branch sets it again.
        llActivityArea.background = null
        if (item.appLink.contains("marketingType=4")) {
            helper.setVisible(R.id.ll_popularTimer, true)
            helper.setGone(R.id.tv_view_all, true)
            // When remainMillis is zero or less, the countdown texts are not written in this bind.
            if (item.remainMillis > 0) {
                val flashValues: Map<String, String> = CountDownParseUtil.GetMinutes(item.remainMillis)
                if (flashValues.isNotEmpty()) {
                    helper.setText(R.id.tv_flashSaleHomeHour, flashValues[CountDownParseUtil.TIMER_HOUR])
                        .setText(R.id.tv_flashSaleHomeMinute, flashValues[CountDownParseUtil.TIMER_MINUTER])
                        .setText(R.id.tv_flashSaleHomeSecond, flashValues[CountDownParseUtil.TIMER_SECOND])
                }
                helper.itemView.tag = R.id.tv_flashSaleHomeHour
                helper.itemView.tag = R.id.tv_flashSaleHomeMinute
                helper.itemView.tag = R.id.tv_flashSaleHomeSecond
            }
            llActivityArea.setBackgroundResource(R.drawable.shape_round_white5)
        } else {
            helper.setGone(R.id.ll_popularTimer, true)
            helper.setVisible(R.id.tv_view_all, true)
        }
        if (DataUtil.idNotNull(item.getItems())) {
            //子元素item
            activityAreaChildAdapter.isFlashSale(item.appLink.contains("marketingType=4"))
            activityAreaChildAdapter.setNewInstance(item.getItems())
            activityAreaChildAdapter.setOnItemClickListener { mAdapter, view, i ->
                if (!TextUtils.isEmpty(item.appLink)) {
                    val deepLinkPath: String = item.appLink + "&" + item.title
                    val event = RefreshDataEvent("EVENT_INNER_APP_DEEPLINK")
                    event.data = deepLinkPath
                    EventBus.getDefault().post(event)

                    //google_event
                    AppsEventUtils.logCustomEvent(item.title)

                    // i is the tapped child's position and is used as an index into this row's
                    // items.
                    val uuid = item.items[i].uuid
                    if (uuid.isNotEmpty()) {
                        // Flash rows log item_home_flashsale_<uuid>; other rows parse
                        // marketingType out of the deep-link string, so marketingType=2 with uuid
                        // "ab" logs item_activity_2_ab.
                        if (item.appLink.contains("marketingType=4")) {
                            //item_home_flashsale_{uuid} 相应点击事件的数据
                            val eventName = "item_home_flashsale_$uuid"
                            AppsEventUtils.logCustomEvent(eventName)
                        } else {
                            val deepLinkParseUtils = DeepLinkParseUtils()
                            val params = deepLinkParseUtils.parseDeepLinkParams(deepLinkPath)
                            if (params.isNotEmpty() && params.containsKey("marketingType")) {
                                val marketingType = params["marketingType"]
                                if (marketingType!!.isNotEmpty()){
                                    val eventName = "item_activity_" + marketingType + "_" + uuid
                                    AppsEventUtils.logCustomEvent(eventName)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds one product card in a row's horizontal list; isFlashSale chooses between the flash
     * layout, with its progress bar and icon badge, and the plain discount badge.
     */
    inner class ActivityAreaChildAdapter(feedList: MutableList<HomePopularActionBean.ActivityAreaItem>) :
        BaseQuickAdapter<HomePopularActionBean.ActivityAreaItem, BaseViewHolder>(
            R.layout.item_home_activityarea_child,
            feedList
        ) {
        private var isFlashSale = false
        override fun convert(helper: BaseViewHolder, item: HomePopularActionBean.ActivityAreaItem) {
            val tvOriginPrice = helper.itemView.findViewById<TextView>(R.id.tv_actionOrignPrice)
            val pbProgress = helper.itemView.findViewById<ProgressBar>(R.id.pb_progress)
            val tvProgress = helper.itemView.findViewById<TextView>(R.id.tv_progress)
            val tvActionOrders = helper.itemView.findViewById<TextView>(R.id.tv_actionOrders)
            val tvDiscountOff = helper.itemView.findViewById<TextView>(R.id.tv_discountOff)
            val rivActionKinds = helper.getView<GifRoundedImageView>(R.id.riv_actionKindsItem)

            if (!TextUtils.isEmpty(item.mainPhoto)) {
                ImageLoader.getInstance()
                    .displayImage(rivActionKinds, item.mainPhoto, R.mipmap.allwees_ic_default_goods)
            }
            if (item.priceOrigin > 0) {
                helper.setGone(R.id.tv_actionOrignPrice, false)
                tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                tvOriginPrice.text = MathUtil.formatPriceHtml(item.priceOrigin)
            } else {
                helper.setGone(R.id.tv_actionOrignPrice, true)
            }
            if (item.priceRetail > 0) {
                helper.setText(R.id.tv_actionSalePrice, MathUtil.formatPriceHtml(item.priceRetail))
            } else if (item.priceRetail <= 0) {
                // A zero or negative retail price shows the free label instead of a number.
                helper.setText(R.id.tv_actionSalePrice, context.resources.getString(R.string.str_free))
            }
            // This later check can hide the original price shown above: origin 20 and retail 15
            // show a struck-through 20 and a red 15, while origin 15 and retail 15 hide the
            // origin.
            if (item.priceOrigin <= item.priceRetail || item.priceOrigin <= 0) {
                helper.setGone(R.id.tv_actionOrignPrice, true)
            }
            if (item.priceRetail < item.priceOrigin) {
                helper.setTextColor(R.id.tv_actionSalePrice, mContext.resources.getColor(R.color.color_ed5251))
            }
            if (item.salesTotal > 0) {
                tvActionOrders.visibility = View.VISIBLE
                tvActionOrders.text =
                    item.salesTotal.toString() + " " + mContext.resources.getString(R.string.goods_detail_orders_s)
            } else tvActionOrders.visibility = View.GONE
            if (isFlashSale) {
                if (!TextUtils.isEmpty(item.discountOff)) {
                    // A "0%" discount hides the badge instead of showing a badge with no saving.
                    if (item.discountOff == "0%") {
                        helper.setVisible(R.id.rll_discountCanvas, false)
                    } else {
                        helper.setVisible(R.id.rll_discountCanvas, true)
                        val rllDiscountCanvas = helper.itemView
                            .findViewById<RoundLinearLayout>(R.id.rll_discountCanvas)
                        // For Arabic, the rounded corners are mirrored to top-right and
                        // bottom-left to match the right-to-left layout.
                        if (LocaleUtil.getInstance().language == "ar") {
                            rllDiscountCanvas.setCornerRadius_TR(QMUIDisplayHelper.dp2px(context, 4))
                            rllDiscountCanvas.setCornerRadius_BL(QMUIDisplayHelper.dp2px(context, 4))
                        } else {
                            rllDiscountCanvas.setCornerRadius_TL(QMUIDisplayHelper.dp2px(context, 4))
                            rllDiscountCanvas.setCornerRadius_BR(QMUIDisplayHelper.dp2px(context, 4))
                        }
                        if (!TextUtils.isEmpty(item.discountOff)) {
                            tvDiscountOff.text = item.discountOff
                            val drawable = context.resources.getDrawable(R.mipmap.ic_cart_flash)
                            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                            tvDiscountOff.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                            tvDiscountOff.compoundDrawablePadding = QMUIDisplayHelper.dp2px(context, 2)
                        }
                    }
                }
                if (item.progress >= 0) {
                    // progress is a fraction scaled to percent; 0.375 gives a bar value of 37 and
                    // the label "37%", because toInt drops the remainder.
                    pbProgress.progress = (item.progress * 100).toInt()
                    tvProgress.text = (item.progress * 100).toInt().toString() + "%"
                }
            } else {
                if (!TextUtils.isEmpty(item.discountOff)) {
                    if (item.discountOff == "0%") {
                        helper.setVisible(R.id.rll_discountCanvas_b, false)
                    } else {
                        helper.setVisible(R.id.rll_discountCanvas_b, true)
                        if (!TextUtils.isEmpty(item.discountOff)) {
                            helper.setText(R.id.tv_discountOff_b, item.discountOff)
                        }
                    }
                }
            }
        }

        /**
         * Called by the outer convert before the items are set; the flag applies to every card in
         * this child list.
         */
        fun isFlashSale(isFlashSale: Boolean) {
            this.isFlashSale = isFlashSale
        }
    }
}
