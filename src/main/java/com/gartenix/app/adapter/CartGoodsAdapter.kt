/*
 * convert fills each line from one cart item and sets four click listeners that pass that item to
 * mListener. Every action (select, quantity edit, removal, opening) is left to the listener. The
 * adapter itself never changes the item or the list.
 */
package com.gartenix.app.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.CartBuyDataBean
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * The lines of the cart: selection mark, photo, name, SKU, prices and quantity; taps on the mark,
 * the quantity, the delete icon and the row go to mListener.
 */
class CartGoodsAdapter(data: MutableList<CartBuyDataBean.CartItem>) :
    BaseQuickAdapter<CartBuyDataBean.CartItem, BaseViewHolder>(R.layout.item_cart_goods, data) {

    /**
     * While this is null, all four taps are ignored.
     */
    var mListener: OnCartGoodsListener? = null

    override fun convert(helper: BaseViewHolder, item: CartBuyDataBean.CartItem) {
        val ivSelect = helper.getView<ImageView>(R.id.iv_cartSelect)
        ivSelect.setImageResource(if (item.selected) R.mipmap.allwees_circle_theme_color_check else R.mipmap.allwees_circle_gray_default)
        ImageLoader.getInstance().displayImage(helper.getView<QMUIRadiusImageView2>(R.id.iv_carGoods), item.photo, R.mipmap.allwees_ic_default_goods)
        helper.setText(R.id.tv_cartGoodsDes, item.name)
        // Colour and size are joined; for example, "Red, XL".
        helper.setText(R.id.tv_cartGoodsRult, "${item.color}, ${item.size}")
        helper.setText(R.id.tv_cartPriceRetail, MathUtil.formatPriceHtml(item.priceRetail))
        val tvOrigin = helper.getView<TextView>(R.id.tv_cartOriginPrice)
        // Assigning flags replaces all of the paint's flags with strike-through plus
        // anti-aliasing.
        tvOrigin.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        tvOrigin.text = MathUtil.formatPriceHtml(item.priceOrigin)
        // Shown only when the original price is above the retail price; for example, 20.0 over
        // 15.0 shows it and equal prices hide it.
        tvOrigin.visibility = if (item.priceOrigin > item.priceRetail) View.VISIBLE else View.GONE
        helper.setText(R.id.tv_cartBuyCount, context.getString(R.string.cart_qty) + ": " + item.quantity)
        // Listeners are set anew on each bind, so a recycled row reports the item that is now
        // bound to it.
        ivSelect.setOnClickListener { mListener?.onSelect(item) }
        helper.getView<View>(R.id.tv_cartBuyCount).setOnClickListener { mListener?.onEditCount(item) }
        helper.getView<View>(R.id.iv_cartDelete).setOnClickListener { mListener?.onRemove(item) }
        helper.itemView.setOnClickListener { mListener?.onOpen(item) }
    }

    /**
     * Each callback gets the bound item itself, not its position.
     */
    interface OnCartGoodsListener {
        fun onSelect(item: CartBuyDataBean.CartItem)
        fun onEditCount(item: CartBuyDataBean.CartItem)
        fun onRemove(item: CartBuyDataBean.CartItem)
        fun onOpen(item: CartBuyDataBean.CartItem)
    }
}
