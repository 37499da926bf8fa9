/*
 * Lists currencies for switching, one row per SwitchCurrencyBean, with the currency name and a
 * check or gray circle that reflects isSelected. Taps are forwarded to the public listener with
 * the row position and the bean; the adapter itself never changes any selection.
 */
package com.gartenix.app.adapter

import android.content.Context
import android.widget.ImageView
import com.gartenix.app.R
import com.gartenix.app.bean.SwitchCurrencyBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SwitchCurrencyAdapter(context: Context?, mData: MutableList<SwitchCurrencyBean>?) :
    BaseQuickAdapter<SwitchCurrencyBean, BaseViewHolder>(R.layout.item_single_language, mData) {

    var listener: SwitchCurrencyDelegate? = null

    override fun convert(helper: BaseViewHolder, languageBen: SwitchCurrencyBean) {
        helper.setText(R.id.tv_languageName, languageBen.currencyName)
        if (languageBen.isSelected) {
            val imageView = helper.getView<ImageView>(R.id.iv_sureLanguage)
            imageView.setImageResource(R.mipmap.allwees_circle_theme_color_check)
        } else {
            val imageView = helper.getView<ImageView>(R.id.iv_sureLanguage)
            imageView.setImageResource(R.mipmap.allwees_circle_gray_default)
        }

        // Unlike the country and sort adapters, this reads the position from the holder when
        // tapped, so it reflects moves since the last bind.
        helper.itemView.setOnClickListener {
            if (this!!.listener != null) {
                this!!.listener!!.choiceIndex(helper.adapterPosition, languageBen)
            }
        }
    }

    // 具体选择的时候利用这个方法 select /  cancel
    interface SwitchCurrencyDelegate {
        fun choiceIndex(position: Int, item: SwitchCurrencyBean)
    }
}
