package com.gartenix.app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages slide with a parallax: a page moving off screen lags behind by a quarter of its width,
 * so the next page slides over it.
 */
public class TranslatePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position > -1 && position < 1) {
            // On a 1080 px page at position -0.5, the page shifts 135 px back, so it moves 405 px
            // instead of 540 px.
            page.setTranslationX(-position * page.getWidth() * 0.25f);
        } else {
            // Pages outside (-1, 1) are reset to 0, so no offset is left over.
            page.setTranslationX(0);
        }
    }
}
