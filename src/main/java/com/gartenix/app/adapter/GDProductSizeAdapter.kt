/*
 * Shows each string in the list as an image in an item_gd_product_size row, loaded through
 * ImageLoader with the default goods mipmap as placeholder.
 */
package com.gartenix.app.adapter

import android.widget.ImageView
import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader

class GDProductSizeAdapter (data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gd_product_size, data) {

    override fun convert(helper: BaseViewHolder, s: String) {
        val ivGDSizeGuide = helper.getView<ImageView>(R.id.iv_gd_size)
        // An empty string skips the loader call, leaving the view untouched.
        if (s.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(ivGDSizeGuide, s, R.mipmap.allwees_ic_default_goods)
        }
    }
}
