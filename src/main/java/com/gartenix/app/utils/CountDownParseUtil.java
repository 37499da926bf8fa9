/*
 * Splits a millisecond duration into zero-padded hour, minute and second strings, returned in a
 * map keyed by the public TIMER constants.
 */
package com.gartenix.app.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CountDownParseUtil {
    public static String TIMER_HOUR = "hour";
    public static String TIMER_MINUTER = "minuter";
    public static String TIMER_SECOND = "second";
    private static WeakReference<FsCountDownTimerUtil> mInstance;

    public static Map<String, String> GetMinutes(long millisecond) {
        Map<String, String> map = new HashMap<>();
        // Example: 3,725,000 ms gives 3725 s and 62 min, so it takes the else branch with hour 1,
        // minute 2 and second 3725-3600-120 = 5, giving "01", "02" and "05".
        long second = (millisecond / 1000);
        long minute = second / 60;
        long hour = 0;
        if (minute < 60) {
            second = second % 60;
        } else {
            hour = minute / 60;
            // Durations above 1000 hours return an empty map, so callers must handle missing keys.
            if (hour > 1000) {
                return map;
            }
            minute = minute % 60;
            second = second - hour * 3600 - minute * 60;

        }
        map.put(TIMER_HOUR, unitFormat(hour));
        map.put(TIMER_MINUTER, unitFormat(minute));
        map.put(TIMER_SECOND, unitFormat(second));
        return map;
    }

    /**
     * Pads values 0 to 9 with one leading zero; all others, including negatives, are printed
     * unchanged.
     */
    private static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10) {
            retStr = "0" + i;
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

}
