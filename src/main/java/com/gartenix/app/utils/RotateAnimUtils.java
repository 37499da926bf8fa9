/*
 * Plays a 200 ms half-turn rotation on an image about its center and holds the end angle.
 */
package com.gartenix.app.utils;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * <pre>
 *     desc  : 旋转动画 工具类
 * </pre>
 */
public class RotateAnimUtils {
    public static void rotateArrow(ImageView img, boolean pendding) {
        float pi = 180f;
        float pic = 360f;
        // Pending turns it 0→180°, otherwise 180→360°, so the arrow returns upright.
        if (pendding) {
            pi = 0f;
            pic = 180f;
        }
        RotateAnimation ra = new RotateAnimation(pi, pic, img.getWidth() / 2f, img.getHeight() / 2f);
        ra.setDuration(200);
        ra.setFillAfter(true);
        img.startAnimation(ra);
    }
}
