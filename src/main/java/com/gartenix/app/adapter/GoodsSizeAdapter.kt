/*
 * Lists size strings and highlights the one equal to the stored selection with a check icon and
 * theme-colored text, while every other row gets a hidden icon and dark text.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.widget.TextView
import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class GoodsSizeAdapter(private val mContext: Context, data: MutableList<String>?,) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dialog_goods_size, data) {

    private var select: String=""

    override fun convert(helper: BaseViewHolder, data: String) {
        val tvSize=helper.getView<TextView>(R.id.tv_size)
        tvSize.text=data
        // An empty selection highlights nothing, even if the list holds an empty string. Matching
        // is by value, so duplicate sizes would all be highlighted.
        if (select!=""&&select==data){
            helper.setVisible(R.id.iv_select,true)
            tvSize.setTextColor(mContext.resources.getColor(R.color.allwees_theme_color))
        }else{
            helper.setVisible(R.id.iv_select,false)
            tvSize.setTextColor(mContext.resources.getColor(R.color.color_333))
        }
    }

    /**
     * Only stores the value; rows redraw once the caller refreshes the adapter.
     */
    fun setSelectSize(select: String) {
        this.select=select
    }
}
