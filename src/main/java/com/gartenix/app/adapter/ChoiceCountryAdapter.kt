/*
 * Binds country rows that show an English name, a selection mark and a flag cut from one shared
 * sprite image. The sprite is decoded once in the constructor, and every convert call crops a tile
 * from it using the item's column and row numbers. Taps are passed to an optional
 * SelectTargetListener, and replaceAllData swaps the entire list.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gartenix.app.R
import com.gartenix.app.bean.CountryCropBean.CountryItem
import com.gartenix.app.utils.ImageCropUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Description: 国家适配器
 */
class ChoiceCountryAdapter : BaseQuickAdapter<CountryItem, BaseViewHolder> {
    private val mData: MutableList<CountryItem>?
    private val mRecyclerView: RecyclerView
    /**
     * Decoded once from R.mipmap.ic_country and reused for every row, so binding a row never
     * decodes the image again.
     */
    private val countryBitmap: Bitmap
    var listener: SelectTargetListener? = null

    constructor(
        context: Context,
        mData: MutableList<CountryItem>?,
        mRecyclerView: RecyclerView,
    ) : super(R.layout.item_single_country, mData) {
        this.mData = mData
        this.mRecyclerView = mRecyclerView
        countryBitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_country)
    }

    override fun convert(helper: BaseViewHolder, countryItem: CountryItem) {
        val position = helper.adapterPosition

        //国家名
        if (!TextUtils.isEmpty(countryItem.nameEn)) {
            helper.setText(R.id.tv_nationalName, countryItem.nameEn)
        }

        val ivSureCountry = helper.getView<ImageView>(R.id.iv_sureCountry)
        val ivNationalFlag = helper.getView<ImageView>(R.id.iv_nationalFlag)

        //是否选中
        if (countryItem.isSelect) {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_gray_default)
        }

        // The column number is passed before the row number, and both are taken from the item
        // through Integer.valueOf.
        ivNationalFlag.setImageBitmap(
            ImageCropUtils.cropBitmap(
                countryBitmap,
                Integer.valueOf(countryItem.colNum),
                Integer.valueOf(countryItem.rowNum)
            )
        )

        helper.itemView.setOnClickListener { v ->
            if (listener != null) {
                listener!!.choiceIndex(position, countryItem)
            }
        }
    }

    /**
     * Refills the constructor's list in place. That list and countries must both be non-null or
     * the !! throws.
     */
    fun replaceAllData(countries: List<CountryItem>?) {
        mData?.clear()
        mData!!.addAll(countries!!)
        notifyDataSetChanged()
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: CountryItem?)
    }
}
