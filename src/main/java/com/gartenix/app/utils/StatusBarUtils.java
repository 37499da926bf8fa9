package com.gartenix.app.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Makes the status bar translucent and pads the given header views by its height, so the
 * content starts below it.
 */
public class StatusBarUtils {

    /**
     * Calling this twice on the same view adds the status bar height twice.
     */
    public static void setStatusBarView(Context context, View... views) {
        // Any other context is ignored, since translucency needs an Activity's window.
        if (!(context instanceof android.app.Activity)) {
            return;
        }
        QMUIStatusBarHelper.translucent((android.app.Activity) context);
        int height = QMUIStatusBarHelper.getStatusbarHeight(context);
        for (View view : views) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Fixed heights grow with the padding so the content keeps its space. MATCH_PARENT and
            // WRAP_CONTENT are negative and left as they are.
            if (params != null && params.height >= 0) {
                params.height += height;
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
