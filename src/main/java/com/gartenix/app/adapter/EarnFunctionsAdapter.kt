/*
 * Shows the rows of the "earn" function list. Each row gets its item name as the title, and its
 * secondary text depends on where the row sits in the list.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.EarnItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EarnFunctionsAdapter(private val mData: MutableList<EarnItemBean>?) :
    BaseQuickAdapter<EarnItemBean, BaseViewHolder>(R.layout.item_me_helper_function, mData) {

    override fun convert(helper: BaseViewHolder, bean: EarnItemBean) {

        // The row's index is looked up from the bean itself, not taken from the holder.
        val function = getItemPosition(bean)

        helper.setText(R.id.tv_meHelpTitle, bean.itemName)

        // Index 1 shows the item's own description and index 2 shows the fixed reward string.
        // Every other index, including 0, clears the text. For example, the third row shows the
        // reward label.
        when (function) {
            1 ->
                helper.setText(R.id.tv_meLanguage, bean.itemDes)
            2 ->
                helper.setText(R.id.tv_meLanguage, R.string.reward)
            else ->
                helper.setText(R.id.tv_meLanguage, "")
        }
    }

}
