/*
 * Describes one payment-method group for a QMUI section list, holding its display fields and its
 * PaymentMethodItemBean entries.
 */
package com.gartenix.app.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class DlocalPaymentMethodBean(
    var groupName:String? = "",
    var groupIcon:String? = "",
    var groupDesc:String?  = "",
    var groupType:String?  = "",
    var items:List<PaymentMethodItemBean> = mutableListOf(),
):QMUISection.Model<DlocalPaymentMethodBean>{
    /**
     * The copy carries only the name, icon and description; groupType and items keep their
     * defaults.
     */
    override fun cloneForDiff(): DlocalPaymentMethodBean {
        return DlocalPaymentMethodBean(groupName, groupIcon, groupDesc)
    }

    override fun isSameItem(other: DlocalPaymentMethodBean?): Boolean {
        return other?.groupName == this.groupName
    }

    override fun isSameContent(other: DlocalPaymentMethodBean?): Boolean {
        return true
    }
}
