/*
 * Lists countries as phone-code entries for a region picker. Only the selected item shows its
 * check icon, and taps report the bind-time position and the item through SelectTargetListener.
 * replaceAllData swaps the whole list in place and redraws it.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.gartenix.app.R
import com.gartenix.app.bean.CountryCropBean.CountryItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LoginRegionAdapter(private val mData: MutableList<CountryItem>?) :
    BaseQuickAdapter<CountryItem, BaseViewHolder>(R.layout.item_login_region, mData) {
    var listener: SelectTargetListener? = null

    override fun convert(helper: BaseViewHolder, item: CountryItem) {
        val position = helper.adapterPosition
        // For phoneAreaCode "44" and nameEn "United Kingdom", the label reads "+44  United
        // Kingdom" with two spaces. If the name is empty, the text is not set.
        if (!TextUtils.isEmpty(item.nameEn)) {
            helper.setText(R.id.tv_name, "+" + item.phoneAreaCode + "  " + item.nameEn)
        }
        val selectIcon = helper.getView<ImageView>(R.id.iv_select)
        // Both branches set the visibility, so a recycled row never keeps the check icon from
        // another item.
        if (item.isSelect) {
            selectIcon.visibility = View.VISIBLE
        } else {
            selectIcon.visibility = View.GONE
        }
        helper.itemView.setOnClickListener {
            if (listener != null) listener!!.choiceIndex(
                position,
                item
            )
        }
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: CountryItem?)
    }

    /**
     * 替换全部数据并刷新列表
     */
    fun replaceAllData(countries: List<CountryItem>?) {
        // This changes the list that was passed to the constructor, then redraws everything. It
        // needs both that list and countries to be non-null.
        mData?.clear()
        mData!!.addAll(countries!!)
        notifyDataSetChanged()
    }
}
