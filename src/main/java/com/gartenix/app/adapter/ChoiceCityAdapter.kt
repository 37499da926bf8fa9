/*
 * Binds city rows for a selectable city list grouped by first letter. Each AddressCityBean
 * supplies an optional first-letter header, a name and a selected flag, and convert styles the row
 * from them. Taps go to the SelectTargetListener, which the host sets after construction, and
 * replaceAllData swaps the whole list and redraws it.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gartenix.app.R
import com.gartenix.app.bean.AddressCityBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Description: 城市适配器
 */
class ChoiceCityAdapter(private val mData: MutableList<AddressCityBean>?) :
    BaseQuickAdapter<AddressCityBean, BaseViewHolder>(
        R.layout.item_address_select_city,
        mData
    ) {
    /**
     * Optional: when it is null, row taps are ignored.
     */
    var listener: SelectTargetListener? = null
    override fun convert(helper: BaseViewHolder, item: AddressCityBean) {
        // Read at bind time, so a tap reports the position the row had when it was last bound.
        val position = helper.adapterPosition
        val tvFirstLetter = helper.getView<TextView>(R.id.tv_first_letter)
        val tvNationalName = helper.getView<TextView>(R.id.tv_nationalName)
        val ivSureCountry = helper.getView<ImageView>(R.id.iv_sureCountry)
        //首字母
        if (item.isFirstIndex) {
            tvFirstLetter.visibility = View.VISIBLE
            tvFirstLetter.text = item.firstLetter
        } else {
            // INVISIBLE rather than GONE keeps the header's space, so names line up in rows with
            // and without a letter.
            tvFirstLetter.visibility = View.INVISIBLE
        }
        //城市名
        if (!TextUtils.isEmpty(item.cityName)) {
            tvNationalName.text = item.cityName
        }
        //是否选中
        if (item.isSelect) {
            ivSureCountry.visibility = View.VISIBLE
            tvNationalName.setTextColor(context.resources.getColor(R.color.theme_color))
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            ivSureCountry.visibility = View.GONE
            tvNationalName.setTextColor(context.resources.getColor(R.color.color_333))
        }

        helper.itemView.setOnClickListener {
            listener?.choiceIndex(position, item)
        }
    }

    /**
     * Clears and refills the list given to the constructor in place. Both that list and countries
     * must be non-null or the !! throws.
     */
    fun replaceAllData(countries: List<AddressCityBean>?) {
        mData?.clear()
        mData!!.addAll(countries!!)
        notifyDataSetChanged()
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: AddressCityBean?)
    }
}
