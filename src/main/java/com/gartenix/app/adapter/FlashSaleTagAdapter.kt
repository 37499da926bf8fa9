/*
 * Binds each FlashSaleCategoryBean to an item_flash_sale_tag row, showing its name as the tag text
 * and its select flag as the TextView's selected state.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.FlashSaleCategoryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FlashSaleTagAdapter(
    private val mContext: Context,
    data: MutableList<FlashSaleCategoryBean>?
) : BaseQuickAdapter<FlashSaleCategoryBean, BaseViewHolder>(
    R.layout.item_flash_sale_tag,
    data
) {
    override fun convert(helper: BaseViewHolder, data: FlashSaleCategoryBean) {
        val tvFlashTag = helper.getView<TextView>(R.id.tv_flash_tag)
        tvFlashTag.text = data.name
        // Set on every bind, true or false, so a recycled row never keeps the previous item's
        // selected state.
        tvFlashTag.isSelected = data.select
    }
}
