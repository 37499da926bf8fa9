package com.gartenix.app.bean;

import java.util.List;

/**
 * One payment method of a payment-method list. The selection is read as the field select and
 * written through setSelect, so both forms reach the same flag.
 */
public class PaymentMethodItemBean {
    public boolean select;
    private String type = "";
    private String name = "";
    private String desc = "";
    private String logo = "";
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
}
