package com.gartenix.app.utils;

/**
 * Tells a double tap apart from a real new click.
 */
public class ThrottleClickUtil {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = 0;

    /**
     * False when this click comes less than a second after the last one that counted (a double
     * tap, to be ignored); true for a click that counts, as its caller reads it.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // One timestamp serves the whole app. Ignored clicks leave it unchanged, so taps 600 ms
        // apart count every 1200 ms.
        if (now - lastClickTime < MIN_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
