package com.hb.basemodel.uicomponent.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * A picture with rounded corners or as a circle (qmui_corner_radius / qmui_is_circle attributes), e.g. a user's avatar.
 */
public class RoundedImageView extends QMUIRadiusImageView2 {

    public RoundedImageView(Context context) {
        super(context);
    }

    /**
     * The XML constructor. QMUIRadiusImageView2 reads qmui_corner_radius and qmui_is_circle from
     * attrs here.
     */
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
