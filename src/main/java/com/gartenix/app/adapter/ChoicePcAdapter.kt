/*
 * Binds province rows into the same layout the country list uses, hiding the flag image and
 * showing only a name and a selection mark. Taps go to an optional SelectTargetListener with the
 * position captured at bind time, and replaceAllData refills the list passed to the constructor.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.gartenix.app.R
import com.gartenix.app.bean.ProvinceBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Description: 省份适配器
 */
 class ChoicePcAdapter(private val mData: MutableList<ProvinceBean>?) :
    BaseQuickAdapter<ProvinceBean, BaseViewHolder>(R.layout.item_single_country, mData) {
    var listener: SelectTargetListener? = null
    override fun convert(helper: BaseViewHolder, item: ProvinceBean) {
        val position = helper.adapterPosition
        val ivNationalFlag = helper.getView<ImageView>(R.id.iv_nationalFlag)
        val ivSureCountry = helper.getView<ImageView>(R.id.iv_sureCountry)
        // GONE removes the flag slot from the shared layout, so the name takes its space.
        ivNationalFlag.visibility = View.GONE

        //名称
        if (!TextUtils.isEmpty(item.name)) {
            helper.setText(R.id.tv_nationalName, item.name)
        }

        //是否选中
        if (item.isSelect) {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_gray_default)
        }

        helper.itemView.setOnClickListener { v ->
            if (listener != null) {
                listener!!.choiceIndex(position, item)
            }
        }
    }

    /**
     * Both the constructor's list and countries must be non-null or the !! throws.
     */
    fun replaceAllData(countries: List<ProvinceBean>?) {
        mData?.clear()
        mData!!.addAll(countries!!)
        notifyDataSetChanged()
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: ProvinceBean?)
    }
}
