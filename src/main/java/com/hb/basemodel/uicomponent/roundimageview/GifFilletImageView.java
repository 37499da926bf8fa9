/*
 * Clips the drawn picture to a path with rounded top corners whenever either top radius is
 * positive; when both are 0 the clip is skipped and drawing is left to the superclass's own corner
 * handling.
 */
package com.hb.basemodel.uicomponent.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * A goods picture (a still image or an animated GIF loaded by Glide) whose corners are filleted
 * (qmui_corner_radius), or only its top corners with setLeftTopRadius / setRightTopRadius.
 */
public class GifFilletImageView extends QMUIRadiusImageView2 {

    /**
     * Radii in pixels; both start at 0, which means no custom top rounding.
     */
    private int leftTopRadius, rightTopRadius;
    private final Path clip = new Path();

    public GifFilletImageView(Context context) {
        super(context);
    }

    public GifFilletImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifFilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLeftTopRadius(int radius) {
        leftTopRadius = radius;
        // Redraws so onDraw builds the clip with the new radius.
        invalidate();
    }

    public void setRightTopRadius(int radius) {
        rightTopRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (leftTopRadius > 0 || rightTopRadius > 0) {
            clip.reset();
            // The array holds an x and y radius per corner, clockwise from top-left, and the zero
            // bottom pairs keep the bottom square; e.g. 12 and 0 round only the top-left by 12px.
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                    new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, 0, 0, 0, 0}, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        // Runs after clipPath, so everything the superclass draws is cut to the path.
        super.onDraw(canvas);
    }
}
