/*
 * Reuses the search-classification row layout for trending search words: each row shows the item's
 * word and hides the icon with GONE, which also frees the icon's layout space.
 */
package com.gartenix.app.adapter

import android.view.View
import android.widget.ImageView
import com.gartenix.app.R
import com.gartenix.app.bean.TrendingSearchBean.SearchItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SearchHotAdapter(mData: MutableList<SearchItem>?) :
    BaseQuickAdapter<SearchItem, BaseViewHolder>(R.layout.item_search_classification, mData) {


    override fun convert(helper: BaseViewHolder, cpItem: SearchItem) {
        helper.setText(R.id.tv_className, cpItem.word)

        helper.getView<ImageView>(R.id.iv_icon).visibility = View.GONE
    }
}
