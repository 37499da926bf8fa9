/*
 * convert writes a contact method's name and account into the two text views of item_contact_us;
 * the data list may be null at construction.
 */
package com.gartenix.app.adapter

import com.gartenix.app.R
import com.gartenix.app.bean.ContactUsMethodBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The shop's contact methods: name and account (number or address).
 */
class ContactUsAdapter(data: MutableList<ContactUsMethodBean>?) :
    BaseQuickAdapter<ContactUsMethodBean, BaseViewHolder>(R.layout.item_contact_us, data) {

    override fun convert(helper: BaseViewHolder, bean: ContactUsMethodBean) {
        helper.setText(R.id.tv_contactName, bean.name)
        helper.setText(R.id.tv_contactAcct, bean.acctNum)
    }
}
