/*
 * Binds review tags into flash-sale tag rows: each row shows the tag's name and copies its select
 * flag to the TextView's selected state on every bind.
 */
package com.gartenix.app.adapter

import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.ReviewTagBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ReviewTagAdapter(data: MutableList<ReviewTagBean>?)
    : BaseQuickAdapter<ReviewTagBean, BaseViewHolder>(R.layout.item_flash_sale_tag, data) {

    override fun convert(helper: BaseViewHolder, data: ReviewTagBean) {
        val tvContent = helper.getView<TextView>(R.id.tv_flash_tag)

        tvContent.text = data.name
        tvContent.isSelected = data.select

    }
}
