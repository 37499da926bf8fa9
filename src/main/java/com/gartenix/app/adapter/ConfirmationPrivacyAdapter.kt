/*
 * Shows a list of privacy confirmation rows. Each ConfirmationPrivacyItemBean's image resource,
 * title and body text are bound into item_confirmation_privacy, with no click handling or
 * selection state.
 */
package com.gartenix.app.adapter

import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ConfirmationPrivacyAdapter(mData: MutableList<ConfirmationPrivacyItemBean>?) :
    BaseQuickAdapter<ConfirmationPrivacyItemBean, BaseViewHolder>(
        R.layout.item_confirmation_privacy,
        mData
    ) {
    override fun convert(helper: BaseViewHolder, bean: ConfirmationPrivacyItemBean) {
        val icon = helper.getView<ImageView>(R.id.iv_confirmation_privacy)
        val title = helper.getView<TextView>(R.id.tv_confirmation_title)
        val content = helper.getView<TextView>(R.id.tv_confirmation_content)

        // bean.icon is an image resource id, not a bitmap.
        icon.setImageResource(bean.icon)
        title.text = bean.title
        content.text = bean.content
    }
}
