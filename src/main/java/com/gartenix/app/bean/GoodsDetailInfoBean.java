/*
 * A product as the detail answer gives it. Only getters are declared, so callers read the fields
 * but cannot set them. Every field that is an object, string or list starts as an empty value, so
 * an answer that leaves one out reads as empty instead of null. Each nested class is Serializable
 * as well, because serializing this bean writes its Freight, Skus and SkusItem objects along with
 * it. A field whose type is not Serializable would make that fail.
 */
package com.gartenix.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product as /api/v1/product/info answers it: the product, its freight and its SKUs (colour,
 * size and the SKU for each pair). Serializable, as it travels in a Bundle to the size chart.
 */
public class GoodsDetailInfoBean implements Serializable {
    private String uuid = "";
    private String name = "";
    private String mainPhoto = "";
    private int marketingType;
    private double priceRetail;
    private double priceOrigin;
    private String preferential = "";
    // The size chart as a JSON string: {"view": [[header cells], [size, cells], ...]}.
    private String chartTable = "";
    /**
     * Built empty up front, so chains such as getSkus().getSkus() return an empty list for a
     * product whose answer lacks these parts.
     */
    private Freight freight = new Freight();
    private Skus skus = new Skus();
    // The product page's own parts.
    private List<String> photos = new ArrayList<>();
    private double rating;
    private int salesTotal;
    private int reviewCount;
    /**
     * CartAttributesBean and its values are Serializable, so this list can travel with the product
     * in a Bundle.
     */
    private List<CartAttributesBean> attributes = new ArrayList<>();
    private List<CartInstallmentPlanBean> installments = new ArrayList<>();
    private List<HomeActionCouponBean> coupons = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public int getMarketingType() {
        return marketingType;
    }

    public double getPriceRetail() {
        return priceRetail;
    }

    public double getPriceOrigin() {
        return priceOrigin;
    }

    public String getPreferential() {
        return preferential;
    }

    public String getChartTable() {
        return chartTable;
    }

    public Freight getFreight() {
        return freight;
    }

    public Skus getSkus() {
        return skus;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public double getRating() {
        return rating;
    }

    public int getSalesTotal() {
        return salesTotal;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public List<CartAttributesBean> getAttributes() {
        return attributes;
    }

    public List<CartInstallmentPlanBean> getInstallments() {
        return installments;
    }

    public List<HomeActionCouponBean> getCoupons() {
        return coupons;
    }

    /**
     * Freight for the product: two amounts, which default to 0, and a description, which defaults
     * to "".
     */
    public static class Freight implements Serializable {
        private double present;
        private double original;
        private String desc = "";

        public double getPresent() {
            return present;
        }

        public double getOriginal() {
            return original;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * The colours and sizes offered, and one SKU per colour and size pair.
     */
    public static class Skus implements Serializable {
        /**
         * The colour and size lists are the choices offered. The SkusItem list holds the variants
         * matched against them by each item's color and size fields.
         */
        private List<String> color = new ArrayList<>();
        private List<String> size = new ArrayList<>();
        private List<SkusItem> skus = new ArrayList<>();

        public List<String> getColor() {
            return color;
        }

        public List<String> getSize() {
            return size;
        }

        public List<SkusItem> getSkus() {
            return skus;
        }
    }

    /**
     * One purchasable variant of the product. It carries its own currency and prices, which may
     * differ from the product-level priceRetail and priceOrigin.
     */
    public static class SkusItem implements Serializable {
        private String uuid = "";
        private String productUuid = "";
        private String no = "";
        private String color = "";
        private String size = "";
        /**
         * The variant's own photos. The list may be empty.
         */
        private List<String> photos = new ArrayList<>();
        private String currency = "";
        private double priceOrigin;
        private double priceRetail;
        private double priceShip;
        private double shippingPrice;
        private String statusDesc = "";

        public String getUuid() {
            return uuid;
        }

        public String getProductUuid() {
            return productUuid;
        }

        public String getNo() {
            return no;
        }

        public String getColor() {
            return color;
        }

        public String getSize() {
            return size;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public String getCurrency() {
            return currency;
        }

        public double getPriceOrigin() {
            return priceOrigin;
        }

        public double getPriceRetail() {
            return priceRetail;
        }

        public double getPriceShip() {
            return priceShip;
        }

        public double getShippingPrice() {
            return shippingPrice;
        }

        public String getStatusDesc() {
            return statusDesc;
        }
    }
}
