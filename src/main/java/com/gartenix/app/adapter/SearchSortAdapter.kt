/*
 * Shows search sort options as text rows, tinting the selected one with theme_color and the others
 * with color_333. Taps on unselected rows go to the SelectSearchSortListener given to setListener.
 * replaceAllData swaps the option list in place.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.ui.dialog.SearchSortItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchSortAdapter(mData: MutableList<SearchSortItem>?) :
    BaseQuickAdapter<SearchSortItem, BaseViewHolder>(R.layout.item_search_sort, mData) {

    private val mData: MutableList<SearchSortItem>? = mData

    private var listener: SelectSearchSortListener? = null

    fun setListener(listener: SelectSearchSortListener?) {
        this.listener = listener
    }

    override fun convert(helper: BaseViewHolder, item: SearchSortItem) {
        // Position is read at bind time, so a click reports the row's position as of its last
        // bind.
        val position = helper.adapterPosition
        val tvSearchSort = helper.getView<TextView>(R.id.tv_search_sort)
        if (!TextUtils.isEmpty(item.name)) {
            tvSearchSort.text = item.name
        }

        if (item.isSelect) {
            tvSearchSort.setTextColor(context.resources.getColor(R.color.theme_color))
        } else {
            tvSearchSort.setTextColor(context.resources.getColor(R.color.color_333))
        }

        helper.itemView.setOnClickListener {
            if (this!!.listener != null) {
                // Tapping the already selected option does nothing, so the listener only hears
                // about changes.
                if (!item.isSelect) {
                    this!!.listener!!.choiceIndex(position, item)
                }
            }
        }
    }

    /**
     * countries must not be null; the list given to the constructor is cleared and refilled in
     * place before all rows redraw.
     */
    fun replaceAllData(countries: List<SearchSortItem>?) {
        if (mData != null) {
            mData.clear()
        }
        mData!!.addAll(countries!!)
        notifyDataSetChanged()
    }

    interface SelectSearchSortListener {
        fun choiceIndex(position: Int, item: SearchSortItem?)
    }

}
