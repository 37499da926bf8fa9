/*
 * Shows one specification attribute per row by writing CustomizedAttributes name and value into
 * the two text views of item_goods_detail_attributes.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.CustomizedAttributes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Content:规格属性
 */

class CustomizedAttributesAdapter(mData: MutableList<CustomizedAttributes>?) :
    BaseQuickAdapter<CustomizedAttributes, BaseViewHolder>(
        R.layout.item_goods_detail_attributes,
        mData
    ){
    override fun convert(helper: BaseViewHolder, cpItem: CustomizedAttributes) {
        helper.setText(R.id.attributes_name,cpItem.name)
        helper.setText(R.id.attributes_value,cpItem.value)
    }
}
