/*
 * Binds the rows of the help and settings list, giving each a title and adding extra widgets for
 * two row types.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.MeHelpFunItemBean
import com.gartenix.app.utils.ImageCropUtils
import com.gartenix.app.utils.LocaleUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class CenterHelperAdapter(private val mData: MutableList<MeHelpFunItemBean>) :
    BaseQuickAdapter<MeHelpFunItemBean, BaseViewHolder>(R.layout.item_me_helper_function, mData) {
    override fun convert(helper: BaseViewHolder, bean: MeHelpFunItemBean) {
        helper.setText(R.id.tv_meHelpTitle, bean.helprItemName)
        // Every bind first hides the language text, divider and flag, so a recycled row shows none
        // of them unless its type turns them back on.
        helper.setGone(R.id.tv_meLanguage, true)
        helper.setVisible(R.id.vDivider_setting, false)
        helper.setVisible(R.id.iv_meNationalFlag, false)
        // Type 3 shows the cropped country flag with its divider. Type 4 shows the language name,
        // taking the first entry of language_items for "en" and the second entry for any other
        // language.
        if (bean.helpItemType == 3) {
            helper.setVisible(R.id.vDivider_setting, true)
            helper.setVisible(R.id.iv_meNationalFlag, true)
            helper.setImageBitmap(R.id.iv_meNationalFlag, ImageCropUtils.getCropCountryFlag())
        } else if (bean.helpItemType == 4) {
            helper.setVisible(R.id.tv_meLanguage, true)
            val languageItems = context.resources.getStringArray(R.array.language_items)
            val language = LocaleUtil.getInstance().language
            if (language == "en") {
                helper.setText(R.id.tv_meLanguage, languageItems[0])
            } else {
                helper.setText(R.id.tv_meLanguage, languageItems[1])
            }
        }
    }

}
