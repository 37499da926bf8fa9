/*
 * Shows a selectable list of gender options, following the same pattern as the country picker: the
 * selection icon and frame come from isSelect, and taps report the bind-time position and the bean
 * through SelectTargetListener. Each row's icon is a drawable resource ID taken from the bean
 * instead of a cropped bitmap.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout

import com.gartenix.app.R
import com.gartenix.app.bean.GenderBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LauncherGenderAdapter(
    private val mContext: Context,
    mData: MutableList<GenderBean>?
) :
    BaseQuickAdapter<GenderBean, BaseViewHolder>(R.layout.item_launcher_gender, mData) {
    var listener: SelectTargetListener? = null

    override fun convert(helper: BaseViewHolder, genderBean: GenderBean) {
        val bgLayout = helper.getView<LinearLayout>(R.id.rll_gender_bg)
        val position = helper.adapterPosition
        // An empty gender string skips setText, so a recycled row keeps its earlier label.
        if (!TextUtils.isEmpty(genderBean.gender)) {
            helper.setText(R.id.tv_nationalName, genderBean.gender)
        }
        val selectIcon = helper.getView<ImageView>(R.id.iv_sureGender)
        val flagImage = helper.getView<ImageView>(R.id.iv_nationalFlag)
        if (genderBean.isSelect) {
            selectIcon.setImageResource(R.mipmap.allwees_circle_theme_color_check)
            bgLayout.background = mContext.resources.getDrawable(R.drawable.bg_frame_blue5)
        } else {
            selectIcon.setImageResource(R.mipmap.allwees_circle_gray_default)
            bgLayout.background = mContext.resources.getDrawable(R.drawable.bg_frame_gray5)
        }
        // With a null icon, the image view is left unchanged and may still show the icon from
        // another row.
        genderBean.icon?.let { flagImage.setImageResource(it) }
        helper.itemView.setOnClickListener {
            // The position was captured when the row was bound, not when it was clicked.
            if (listener != null) listener!!.choiceIndex(
                position,
                genderBean
            )
        }
    }

    interface SelectTargetListener {
        fun choiceIndex(position: Int, item: GenderBean?)
    }
}
