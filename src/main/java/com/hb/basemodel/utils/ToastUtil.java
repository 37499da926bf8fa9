package com.hb.basemodel.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from anywhere. The application calls {@link #init(Context)} once at start-up.
 */
public class ToastUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showToast(String msg) {
        if (sContext == null) {
            throw new IllegalStateException("ToastUtil.init(Context) has not been called");
        }
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
