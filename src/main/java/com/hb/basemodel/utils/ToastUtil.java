package com.hb.basemodel.utils;

import android.widget.Toast;

/**
 * Short toasts from anywhere, on the application context that SPManager.init received.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        // Throws IllegalStateException before SPManager.init. Call it from a thread with a Looper,
        // normally the main thread.
        Toast.makeText(SPManager.appContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
