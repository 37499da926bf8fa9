/*
 * Lists countries for switching, showing each English name, a check or gray circle for the
 * selection, and a flag cropped from a shared bitmap set through setImage. Taps go to the public
 * listener with the row position and the country item. The flag bitmap is held by the adapter, so
 * setImage should come before rows bind; rows bound earlier keep what cropBitmap returned for the
 * earlier bitmap.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.widget.ImageView
import com.gartenix.app.R
import com.gartenix.app.bean.CountryCropBean
import com.gartenix.app.utils.ImageCropUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwitchCountryAdapter(
    private val mContext: Context,
    mData: MutableList<CountryCropBean.CountryItem>?
) :
    BaseQuickAdapter<CountryCropBean.CountryItem, BaseViewHolder>(
        R.layout.item_single_country,
        mData
    ) {

    var listener: SelectTargetListener? = null

    private var countryBitmap: Bitmap? = null

    override fun convert(helper: BaseViewHolder, countryItem: CountryCropBean.CountryItem) {
        // Captured at bind time for the click callback below.
        val position = helper.adapterPosition
        if (!TextUtils.isEmpty(countryItem.nameEn)) {
            helper.setText(R.id.tv_nationalName, countryItem.nameEn)
        }

        val ivSureCountry = helper.getView<ImageView>(R.id.iv_sureCountry)
        val ivNationalFlag = helper.getView<ImageView>(R.id.iv_nationalFlag)

        if (countryItem.isSelect) {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            ivSureCountry.setImageResource(R.mipmap.allwees_circle_gray_default)
        }

        // cut the flag for this country out of the shared flag sheet
        val colNum = Integer.valueOf(countryItem.colNum)
        val rowNum = Integer.valueOf(countryItem.rowNum)
        // The crop is redone on every bind from the current countryBitmap, which is null until
        // setImage is called.
        ivNationalFlag.setImageBitmap(ImageCropUtils.cropBitmap(countryBitmap, colNum, rowNum))

        helper.itemView.setOnClickListener {
            if (this!!.listener != null) {
                this!!.listener!!.choiceIndex(position, countryItem)
            }
        }
    }

    // 具体选择的时候利用这个方法 select /  cancel
    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: CountryCropBean.CountryItem)
    }

    fun setImage(image: Bitmap?) {
        this.countryBitmap = image
    }
}
