package com.gartenix.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One activity area of the home page: a titled link with its goods. A flash sale (an appLink with
 * marketingType=4) also carries the milliseconds left, which the home list counts down in place.
 */
public class HomePopularActionBean {
    private String title = "";
    private String appLink = "";
    /**
     * Counts down in place, so the value read later may be lower than the one received.
     */
    private long remainMillis;
    /**
     * Starts empty, not null; an empty list means the area has no goods.
     */
    private List<ActivityAreaItem> items = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getAppLink() {
        return appLink;
    }

    public long getRemainMillis() {
        return remainMillis;
    }

    /**
     * The only setter here. The home list writes the remaining time back through it, so a row
     * bound again shows the time already counted down.
     */
    public void setRemainMillis(long remainMillis) {
        this.remainMillis = remainMillis;
    }

    public List<ActivityAreaItem> getItems() {
        return items;
    }

    public static class ActivityAreaItem {
        private String uuid = "";
        private String mainPhoto = "";
        private double priceOrigin;
        private double priceRetail;
        private int salesTotal;
        // "0%" when there is no discount.
        private String discountOff = "";
        // Share sold, 0 to 1.
        private double progress;

        public String getUuid() {
            return uuid;
        }

        public String getMainPhoto() {
            return mainPhoto;
        }

        public double getPriceOrigin() {
            return priceOrigin;
        }

        public double getPriceRetail() {
            return priceRetail;
        }

        public int getSalesTotal() {
            return salesTotal;
        }

        public String getDiscountOff() {
            return discountOff;
        }

        public double getProgress() {
            return progress;
        }
    }
}
