/*
 * Lists a product's attributes, one row each, with the attribute name and its values joined by
 * commas; a row whose attribute has no values hides the value field.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.CartAttributesBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsDetailAttributesAdapter(mData: MutableList<CartAttributesBean>?) :
    BaseQuickAdapter<CartAttributesBean, BaseViewHolder>(
        R.layout.item_goods_detail_attributes,
        mData
    ) {
    override fun convert(helper: BaseViewHolder, cpItem: CartAttributesBean) {
        helper.setText(R.id.attributes_name, cpItem.name)
        if (cpItem.values.isNotEmpty()) {
            // Needed because a recycled row may still have the value field gone from an earlier
            // item.
            helper.setVisible(R.id.attributes_value, true)
            val sb = StringBuilder()
            // Example: values A, B, C give "A,B,C"; a comma goes before every value but the first,
            // so none trails.
            for (i in cpItem.values.indices) {
                if (i == 0) {
                    sb.append(cpItem.values[0].value)
                } else {
                    sb.append(",")
                    sb.append(cpItem.values[i].value)
                }
            }
            helper.setText(R.id.attributes_value, sb.toString())
        } else {
            helper.setGone(R.id.attributes_value, true)
        }
    }
}
