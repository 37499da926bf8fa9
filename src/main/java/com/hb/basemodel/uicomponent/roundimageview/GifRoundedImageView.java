package com.hb.basemodel.uicomponent.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * A goods picture (a still image or an animated GIF loaded by Glide) with rounded corners.
 */
public class GifRoundedImageView extends QMUIRadiusImageView2 {

    /**
     * Adds nothing to QMUIRadiusImageView2. The corner radius comes from that class's attributes,
     * e.g. qmui_corner_radius.
     */
    public GifRoundedImageView(Context context) {
        super(context);
    }

    public GifRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
