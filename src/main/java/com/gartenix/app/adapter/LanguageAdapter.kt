/*
 * Lists languages with a checkbox each and reports the row the user picks through the
 * NotifyChangeLanguage callback. The checkbox state comes from each bean's isChoice flag, so the
 * caller updates the beans and refreshes the list to move the selection.
 */
package com.gartenix.app.adapter

import android.widget.CheckBox

import com.gartenix.app.R
import com.gartenix.app.bean.languageSettingBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class LanguageAdapter(private val mData: MutableList<languageSettingBean>) :
    BaseQuickAdapter<languageSettingBean, BaseViewHolder>(R.layout.item_language_setting, mData) {

    /**
     * This is optional, and when it is null, taps and checks are ignored.
     */
    var listener: NotifyChangeLanguage? = null

    /**
     * 备注：adapter内接口回调
     */
    interface NotifyChangeLanguage {
        fun changeLanguage(position: Int)
    }

    override fun convert(helper: BaseViewHolder, bean: languageSettingBean) {
        helper.setText(R.id.tv_languageName, bean.languageName)
        val checkBox = helper.getView<CheckBox>(R.id.cb_selectLanguage)
        checkBox.isChecked = bean.isChoice

        // The callback fires only when the box becomes checked. The position is read when the
        // event happens, not when the row is bound.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked and (listener != null)) {
                listener!!.changeLanguage(helper.position)
            }
        }
        // A row tap reports only when its box is unchecked, so tapping the language that is
        // already chosen does nothing.
        helper.itemView.setOnClickListener {
            if (!checkBox.isChecked and (listener != null)) {
                listener!!.changeLanguage(helper.position)
            }
        }

    }

}
