/*
 * Shows a selectable country list in which each row gets its flag by cutting a tile out of one
 * shared sprite bitmap. The tile is chosen by the item's column and row numbers. The selected
 * state, icon and frame background come from each item's isSelect flag, and taps go to
 * SelectTargetListener along with the position and the item. The sprite is decoded from resources
 * when the adapter is built, and setImage can swap it for another.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.gartenix.app.R
import com.gartenix.app.bean.CountryCropBean.CountryItem
import com.gartenix.app.utils.ImageCropUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LauncherCountryAdapter(
    private val mContext: Context,
    private val mData: MutableList<CountryItem>?
) : BaseQuickAdapter<CountryItem, BaseViewHolder>(R.layout.item_launcher_country, mData) {
    var listener: SelectTargetListener? = null
    /**
     * This bitmap is shared by every row and cropped again on each bind, so it must hold the sheet
     * that colNum and rowNum index into.
     */
    private var countryBitmap: Bitmap =
        BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_country)

    /**
     * This does not refresh the list, so only rows bound after the call use the new bitmap.
     */
    fun setImage(image :Bitmap){
        this.countryBitmap = image
    }

    override fun convert(helper: BaseViewHolder, countryItem: CountryItem) {
            val bgLayout = helper.getView<LinearLayout>(R.id.rll_country_bg)
        // The position is captured at bind time and is the one the click listener below reports.
        val position = helper.adapterPosition
        // An empty name leaves the text view as it was, so a recycled row can keep a previous
        // country's name.
        if (!TextUtils.isEmpty(countryItem.nameEn)) {
            helper.setText(R.id.tv_nationalName, countryItem.nameEn)
        }
        val selectIcon = helper.getView<ImageView>(R.id.iv_sureCountry)
        val flagImage = helper.getView<ImageView>(R.id.iv_nationalFlag)
        if (countryItem.isSelect) {
            selectIcon.setImageResource(R.mipmap.allwees_circle_theme_color_check)
            bgLayout.background = mContext.resources.getDrawable(R.drawable.bg_frame_blue5)
        } else {
            selectIcon.setImageResource(R.mipmap.allwees_circle_gray_default)
            bgLayout.background = mContext.resources.getDrawable(R.drawable.bg_frame_gray5)
        }

        // The column number is passed before the row number, which is the argument order
        // ImageCropUtils.cropBitmap receives.
        flagImage.setImageBitmap(ImageCropUtils.cropBitmap(this.countryBitmap,Integer.valueOf(countryItem.colNum),Integer.valueOf(countryItem.rowNum)))
        helper.itemView.setOnClickListener {
            if (listener != null) {
                listener!!.choiceIndex(
                    position,
                    countryItem
                )
            }
        }
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: CountryItem?)
    }
}
