/*
 * Writes error and info messages to the Android log under one fixed tag.
 */
package com.hb.basemodel.utils;

import android.util.Log;

public class LoggerUtil {

    private static final String TAG = "Gartenix";

    public static void e(String msg) {
        // A null message is logged as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
