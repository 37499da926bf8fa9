package com.hb.basemodel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static facade over the app's one SharedPreferences file. The application calls
 * {@link #init(Context)} once at start-up, before any other member is used; the application
 * context given there also serves ToastUtil.
 */
public class SPManager {

    private static final String PREFS_NAME = "app_preferences";

    private static Context sContext;
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        // The application context is kept, so no Activity is held by this static field.
        sContext = context.getApplicationContext();
        // MODE_PRIVATE makes the file readable only by this app.
        sPreferences = sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The application context given to init. */
    static Context appContext() {
        // Fails fast with a clear message if init was skipped.
        if (sContext == null) {
            throw new IllegalStateException("SPManager.init(Context) has not been called");
        }
        return sContext;
    }

    private static SharedPreferences prefs() {
        if (sPreferences == null) {
            throw new IllegalStateException("SPManager.init(Context) has not been called");
        }
        return sPreferences;
    }

    /** Returns "" when the key is absent. */
    public static String sGetString(String key) {
        return prefs().getString(key, "");
    }

    public static void sPutString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean sGetBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void sPutBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** Returns 0 when the key is absent. */
    public static int sGetInt(String key) {
        // A stored 0 and an absent key cannot be told apart.
        return prefs().getInt(key, 0);
    }

    public static void sPutInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
