/*
 * Binds setting menu entries into rows, showing each entry's function name. For itemType 3 rows,
 * it also shows a description view holding the app's version name prefixed with v.
 */
package com.gartenix.app.adapter

import android.text.TextUtils
import com.gartenix.app.R
import com.gartenix.app.bean.SettingItemFunctionBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hb.basemodel.utils.AppUtils

class SettingAdapter(data: MutableList<SettingItemFunctionBean>?) :
    BaseQuickAdapter<SettingItemFunctionBean, BaseViewHolder>(R.layout.item_setting_function, data) {

    override fun convert(helper: BaseViewHolder, bean: SettingItemFunctionBean) {
        val itemType = bean.itemType
        // An empty name leaves the row's name text unset.
        if (!TextUtils.isEmpty(bean.itemFunctionName)) {

            helper.setText(R.id.tv_settingItemName, bean.itemFunctionName)
        }

        //版本号
        if (itemType == 3) {
            val des = "v${AppUtils.getVersionName(context)}"
            helper.setVisible(R.id.tv_settingItemDes, true)
            helper.setText(R.id.tv_settingItemDes, des)
        }
    }
}
