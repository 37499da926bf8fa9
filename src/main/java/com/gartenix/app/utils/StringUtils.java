package com.gartenix.app.utils;

import android.content.Context;

import com.gartenix.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for lists and details; every time is a millisecond timestamp shown in the device's
 * time zone with English month names.
 */
public class StringUtils {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(time));
    }

    /** e.g. "Mar 05, 2024 14:30". */
    public static String getEnDateFormat(long time) {
        return format("MMM dd, yyyy HH:mm", time);
    }

    /** e.g. "Mar 05". */
    public static String getEnMDFormat(long time) {
        return format("MMM dd", time);
    }

    /** e.g. "14:30:05". */
    public static String getHourMS(long time) {
        return format("HH:mm:ss", time);
    }

    /** e.g. "03-05"; two times on the same calendar day give the same text. */
    public static String getMDFormat(long time) {
        // There is no year, so the same day in different years gives the same text too.
        return format("MM-dd", time);
    }

    /**
     * Time left from now until endTime as days, hours and minutes, e.g. "2d 5h 10m"; a past
     * endTime gives "0d 0h 0m".
     */
    public static String getEnTime(Context context, long now, long endTime) {
        // Minutes are whole and rounded down, so 59 seconds left reads as zero everywhere. E.g.
        // 190200000 ms is 3170 minutes: 2 days, 4 hours, 50 minutes.
        long minutes = Math.max(0, endTime - now) / 60000;
        return context.getString(R.string.ui_time_left, minutes / 1440, minutes / 60 % 24, minutes % 60);
    }
}
