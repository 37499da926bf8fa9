/*
 * Orders SKU items ascending by retail price, so sorting a list with it puts the cheapest first.
 */
package com.gartenix.app.bean;

import java.util.Comparator;

public class SoreSkus implements Comparator<GoodsDetailInfoBean.SkusItem> {
    @Override
    public int compare(GoodsDetailInfoBean.SkusItem o1, GoodsDetailInfoBean.SkusItem o2) {
        // Compares rather than subtracts, so equal prices give 0.
        if (o1.getPriceRetail()>o2.getPriceRetail()){
            return 1;
        }else if (o1.getPriceRetail()<o2.getPriceRetail()){
            return -1;
        }else{
            return 0;
        }
    }
}
