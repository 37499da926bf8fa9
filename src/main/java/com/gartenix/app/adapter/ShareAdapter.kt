/*
 * Binds share targets into rows, each row setting the bean's shareImage drawable on the icon and
 * shareName as its label.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.ShareItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ShareAdapter(mData: MutableList<ShareItemBean>?) :
    BaseQuickAdapter<ShareItemBean, BaseViewHolder>(
        R.layout.item_share,
        mData
    ) {

    override fun convert(helper: BaseViewHolder, bean: ShareItemBean) {
        helper.setImageDrawable(R.id.item_share_iv, bean.shareImage)
        helper.setText(R.id.item_share_tv, bean.shareName)
    }
}
