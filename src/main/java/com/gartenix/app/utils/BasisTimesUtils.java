package com.gartenix.app.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for a countdown and for a date.
 */
public class BasisTimesUtils {

    /** A remaining time in milliseconds as "HH:mm:ss", e.g. 3725000 -> "01:02:05". */
    public static String getStringDownTime(long millis) {
        // Negative times count as zero, and hours do not wrap at 24, so 90000000 gives "25:00:00".
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** A timestamp as month/day/year, e.g. "03/05/2024". */
    public static String getStringTimeOfMDY(long time) {
        // This uses the device's default time zone.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date(time));
    }
}
