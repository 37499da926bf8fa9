package com.gartenix.app.utils;

import com.gartenix.app.bean.CategoryBean;

/**
 * Holds the home screen's category titles once the home page has loaded them.
 */
public class HomeTitlesUtils {

    private static final HomeTitlesUtils INSTANCE = new HomeTitlesUtils();

    private CategoryBean categoryBean;

    public static HomeTitlesUtils getInstance() {
        return INSTANCE;
    }

    public CategoryBean getCategoryBean() {
        // This is null until setCategoryBean is called. It is held only in memory, so a restart
        // clears it.
        return categoryBean;
    }

    public void setCategoryBean(CategoryBean categoryBean) {
        this.categoryBean = categoryBean;
    }
}
