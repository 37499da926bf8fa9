/*
 * Shows home tab titles as category tags and marks the one whose title equals the stored selection
 * with theme-colored text on the bg_frame_white16 drawable, leaving the others dark on the
 * translate color.
 */
package com.gartenix.app.adapter

import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.HomeTabBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HomeActionCategoryAdapter(data: MutableList<HomeTabBean>?)  :
    BaseQuickAdapter<HomeTabBean, BaseViewHolder>(R.layout.item_action_category_tag, data) {

    private var selectCategoryName: String=""

    override fun convert(helper: BaseViewHolder, data: HomeTabBean) {
        val tvCategoryName = helper.getView<TextView>(R.id.tv_category_name)
        tvCategoryName.text = data.title
        // There is no empty check here, so with the default empty selection a tab with an empty
        // title is highlighted, and tabs that share a title are highlighted together.
        if (selectCategoryName==data.title){
            tvCategoryName.setTextColor(context.resources.getColor(R.color.theme_color))
            tvCategoryName.background = context.resources.getDrawable(R.drawable.bg_frame_white16)
        }else{
            tvCategoryName.setTextColor(context.resources.getColor(R.color.color_333))
            // Resetting the background as well as the text color matters because a recycled row
            // may still carry the highlighted drawable.
            tvCategoryName.setBackgroundColor(context.resources.getColor(R.color.translate))
        }
    }

    /**
     * Stores the name only; nothing redraws until the caller notifies the adapter.
     */
    fun setCategoryName(name: String) {
        this.selectCategoryName=name
    }
}
