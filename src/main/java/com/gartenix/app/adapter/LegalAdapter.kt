/*
 * Shows a plain list of legal item titles, one string per row.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LegalAdapter(data: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_legal, data) {

    override fun convert(helper: BaseViewHolder, itemTitle: String) {
        helper.setText(R.id.tv_legalItemTitle, itemTitle)
    }
}
