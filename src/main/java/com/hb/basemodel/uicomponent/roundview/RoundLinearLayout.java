/*
 * Gives the layout one GradientDrawable as its background. The constructor reads the fill colour
 * from the attributes, and each corner setter stores its radius and rewrites the corner array on
 * that same drawable. Radii start at 0, so the corners stay square until a setter is called.
 */
package com.hb.basemodel.uicomponent.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hb.basemodel.R;

/**
 * A LinearLayout on a solid background (rv_backgroundColor) whose corners can be rounded one by
 * one (top-left, top-right, bottom-right, bottom-left), in pixels.
 */
public class RoundLinearLayout extends LinearLayout {

    /**
     * One drawable, changed in place on each update rather than replaced.
     */
    private final GradientDrawable mBackground = new GradientDrawable();
    private int mRadiusTL, mRadiusTR, mRadiusBR, mRadiusBL;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);
        // With no rv_backgroundColor the colour is 0, fully transparent.
        mBackground.setColor(a.getColor(R.styleable.RoundLinearLayout_rv_backgroundColor, 0));
        a.recycle();
        updateBackground();
    }

    public void setCornerRadius_TL(int radius) {
        mRadiusTL = radius;
        updateBackground();
    }

    public void setCornerRadius_TR(int radius) {
        mRadiusTR = radius;
        updateBackground();
    }

    public void setCornerRadius_BR(int radius) {
        mRadiusBR = radius;
        updateBackground();
    }

    public void setCornerRadius_BL(int radius) {
        mRadiusBL = radius;
        updateBackground();
    }

    private void updateBackground() {
        // Eight values, an x and y radius per corner, clockwise from top-left; e.g. TL 10 with the
        // others 0 gives {10,10,0,0,0,0,0,0}.
        mBackground.setCornerRadii(new float[]{mRadiusTL, mRadiusTL, mRadiusTR, mRadiusTR,
                mRadiusBR, mRadiusBR, mRadiusBL, mRadiusBL});
        // Applying it again on each update makes this drawable the background again if other code
        // replaced it.
        setBackground(mBackground);
    }
}
