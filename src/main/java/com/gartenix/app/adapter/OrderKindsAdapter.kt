package com.gartenix.app.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.OrderDetailBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * Rows of the order list: an order with its items, its state, its total and its actions (pay an
 * unpaid order before its time runs out, buy again). Tapping an item opens the order's detail.
 */
class OrderKindsAdapter(data: MutableList<OrderDetailBean>?) :
    BaseQuickAdapter<OrderDetailBean, BaseViewHolder>(R.layout.item_order_kinds, data) {

    /**
     * Shared by every instance, since it lives in the companion rather than in one adapter.
     */
    companion object {
        /** The screen that pays and repurchases for the rows' buttons. */
        var listener: OrderListener? = null

        /** The state's name for the user, e.g. "CREATED" -> "Unpaid". */
        fun stateName(context: Context, state: String): String {
            val states = context.resources.getStringArray(R.array.order_state_keys)
            val names = context.resources.getStringArray(R.array.order_state_names)
            // Keys and names are parallel arrays matched by index; an unknown state is shown as
            // its raw key.
            val index = states.indexOf(state)
            return if (index < 0) state else names[index]
        }
    }

    override fun convert(helper: BaseViewHolder, item: OrderDetailBean) {
        helper.setText(R.id.tv_orderNo, context.getString(R.string.order_no, item.no))
        helper.setText(R.id.tv_orderState, stateName(context, item.state))
        helper.setText(R.id.tv_orderTotal, context.getString(R.string.order_total_value, MathUtil.formatPrice(item.amt, item.currency)))
        val inner = helper.getView<RecyclerView>(R.id.rlv_orderInner)
        inner.layoutManager = LinearLayoutManager(context)
        inner.adapter = OrderInnerAdapter(item.items, item.currency)

        // Only "CREATED" counts as unpaid: it alone shows Pay now and the countdown.
        val unpaid = item.state == "CREATED"
        helper.setGone(R.id.btn_payNow, !unpaid)
        helper.getView<View>(R.id.btn_payNow).setOnClickListener(PayNowClickListener(item))
        helper.getView<View>(R.id.btn_repurchase).setOnClickListener(RepurchaseClickListener(item))

        // One countdown per row view: a recycled row stops the timer of the order it showed before.
        val downTime = helper.getView<TextView>(R.id.tv_orderDownTime)
        (downTime.tag as? OrderDownTimer)?.cancel()
        // Milliseconds left, e.g. expiring at 10:00:00 and now 09:58:30 gives 90000.
        val left = item.expireAt - System.currentTimeMillis()
        if (unpaid && left > 0) {
            downTime.visibility = View.VISIBLE
            // Ticks every 1000 ms from the time left.
            val timer = OrderDownTimer(downTime, item.expireAt, left, 1000)
            downTime.tag = timer
            timer.start()
        } else {
            // INVISIBLE, not GONE, so rows keep one height with or without a countdown.
            downTime.visibility = View.INVISIBLE
        }
    }

    /** The items of one order row. */
    class OrderInnerAdapter(data: MutableList<OrderDetailBean.Items>?, private val currency: String) :
        BaseQuickAdapter<OrderDetailBean.Items, BaseViewHolder>(R.layout.item_order_inner, data) {

        override fun convert(helper: BaseViewHolder, item: OrderDetailBean.Items) {
            // The SKU's first photo, else the product's main photo when the SKU has none.
            val photo = if (item.sku.photos.isNotEmpty()) item.sku.photos[0] else item.product.mainPhoto
            ImageLoader.getInstance().displayImage(
                helper.getView<QMUIRadiusImageView2>(R.id.iv_orderGoods), photo, R.mipmap.allwees_ic_default_goods
            )
            helper.setText(R.id.tv_orderGoodsName, item.product.name)
            helper.setText(R.id.tv_orderGoodsSku, item.sku.color + "," + item.sku.size)
            // Price on one line, quantity below it as "x2".
            helper.setText(R.id.tv_orderGoodsPrice, MathUtil.formatPrice(item.retailPrice, currency) + "\nx" + item.quantity)
            // Any item of an order opens that order's detail.
            helper.itemView.setOnClickListener(OrderInnerClickListener(this, item))
        }
    }

    interface OrderListener {
        fun doPayNow(data: OrderDetailBean)
        fun doRepurchase(uuid: String)
    }
}
