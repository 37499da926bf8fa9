package com.hb.basemodel.uicomponent.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * A goods picture (a still image or an animated GIF loaded by Glide) whose corners are filleted (qmui_corner_radius).
 */
public class GifFilletImageView extends QMUIRadiusImageView2 {

    public GifFilletImageView(Context context) {
        super(context);
    }

    public GifFilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifFilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
