/*
 * convert builds each row from one address bean, joining its parts into three strings and toggling
 * the default label.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.CreateAddressBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows of the address book: name, phone and the address, the default one marked.
 */
class AddressAdapter(data: MutableList<CreateAddressBean>?) :
    BaseQuickAdapter<CreateAddressBean, BaseViewHolder>(R.layout.item_address, data) {

    override fun convert(helper: BaseViewHolder, item: CreateAddressBean) {
        // trim drops the trailing space when middleName is empty; for example, "Ana" and "" give
        // "Ana".
        helper.setText(R.id.tv_addressName, (item.firstName + " " + item.middleName).trim())
        helper.setText(R.id.tv_addressPhone, "+" + item.phoneAreaCode + " " + item.phone)
        helper.setText(
            R.id.tv_addressDetail,
            item.street + " " + item.streetNo + ", " + item.zipCode + " " + item.city + ", " + item.province + ", " + item.countryName
        )
        // On non-default rows the label is gone, not just hidden.
        helper.setGone(R.id.tv_addressDefault, !item.isDefault)
    }
}
