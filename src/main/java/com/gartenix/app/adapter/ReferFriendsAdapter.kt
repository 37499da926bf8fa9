/*
 * Binds refer-friends reward items into rows, showing each item's value through
 * MathUtil.formatPriceHtml, and lets callers swap the whole list in place.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.ReferFriendsBean.ReferFriendsItem
import com.gartenix.app.utils.MathUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ReferFriendsAdapter(private val mData: MutableList<ReferFriendsItem>) :
    BaseQuickAdapter<ReferFriendsItem, BaseViewHolder>(R.layout.item_refer_friends, mData) {

    override fun convert(helper: BaseViewHolder, friendsItem: ReferFriendsItem) {

        helper.setText(R.id.item_rf_earn, MathUtil.formatPriceHtml(friendsItem.value))
    }

    /**
     * Empties the constructor's list and refills it from data, which must not be null, then
     * redraws every row.
     */
    fun replaceAllData(data: List<ReferFriendsItem>?) {
        if (mData.size > 0) {
            mData.clear()
        }
        mData.addAll(data!!)
        notifyDataSetChanged()
    }

}
