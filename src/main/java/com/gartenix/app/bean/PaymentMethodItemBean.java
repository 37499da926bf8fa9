package com.gartenix.app.bean;

import com.qmuiteam.qmui.widget.section.QMUISection;

import java.util.List;

/**
 * One payment method of a payment-method list, also an item of a sectioned list. The selection is
 * read as the field select and written through setSelect, so both forms reach the same flag.
 */
public class PaymentMethodItemBean implements QMUISection.Model<PaymentMethodItemBean> {
    public boolean select;
    private String type = "";
    private String name = "";
    private String desc = "";
    private String logo = "";
    /**
     * Unlike the strings, logos has no default and is null until set.
     */
    private List<String> logos;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getLogos() {
        return logos;
    }

    /**
     * The sectioned list keeps this copy to see what changed: a method is the same item by type,
     * and its row changes when its selection does.
     */
    @Override
    public PaymentMethodItemBean cloneForDiff() {
        PaymentMethodItemBean copy = new PaymentMethodItemBean();
        copy.select = select;
        copy.type = type;
        copy.name = name;
        copy.desc = desc;
        copy.logo = logo;
        // The logos list is shared with the copy, not duplicated.
        copy.logos = logos;
        return copy;
    }

    @Override
    public boolean isSameItem(PaymentMethodItemBean other) {
        return other != null && type.equals(other.type);
    }

    @Override
    public boolean isSameContent(PaymentMethodItemBean other) {
        // Only select is compared, so a changed name, desc, logo or logos alone does not count as
        // a content change.
        return other != null && select == other.select;
    }
}
