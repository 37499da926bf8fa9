/*
 * Binds category items into search-classification rows, showing each category's name and loading
 * its image through ImageLoader with a default goods placeholder.
 */
package com.gartenix.app.adapter

import android.widget.ImageView
import com.gartenix.app.R
import com.gartenix.app.bean.CategoryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.image.ImageLoader

class SearchClassificationAdapter(mData: MutableList<CategoryItem>?) :
    BaseQuickAdapter<CategoryItem, BaseViewHolder>(R.layout.item_search_classification, mData) {


    override fun convert(helper: BaseViewHolder, cpItem: CategoryItem) {
        helper.setText(R.id.tv_className, cpItem.name)

        val imageView = helper.getView<ImageView>(R.id.iv_icon)
        // An empty img skips the load call and leaves the icon untouched.
        if (cpItem.img.isNotEmpty()) {
            ImageLoader.getInstance().displayImage(
                imageView,
                cpItem.img,
                R.mipmap.allwees_ic_default_goods
            )
        }


    }
}
