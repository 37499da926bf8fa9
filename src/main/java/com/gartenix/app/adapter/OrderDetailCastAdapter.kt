package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.OrderDetailCastItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of an order's price breakdown: a label and its amount; deductions and free shipping
 * (type 1) in the theme colour.
 */
class OrderDetailCastAdapter(data: MutableList<OrderDetailCastItem>?) :
    BaseQuickAdapter<OrderDetailCastItem, BaseViewHolder>(R.layout.item_order_detail_cast, data) {

    override fun convert(helper: BaseViewHolder, item: OrderDetailCastItem) {
        helper.setText(R.id.tv_castName, item.name)
        helper.setText(R.id.tv_castPrice, item.price)
        // Only type 1 takes the theme colour; every other type uses the main text colour, so an
        // unknown type reads as a plain charge.
        helper.setTextColor(
            R.id.tv_castPrice,
            context.resources.getColor(if (item.type == 1) R.color.theme_color else R.color.text_main)
        )
    }
}
