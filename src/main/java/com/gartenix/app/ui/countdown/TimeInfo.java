package com.gartenix.app.ui.countdown;

import java.util.Locale;

/**
 * The time left until an end time, split into hours, minutes and seconds; nothing is left once
 * the end time has passed.
 */
public class TimeInfo {
    private final long hour;
    private final long minute;
    private final long second;

    private TimeInfo(long millisLeft) {
        // Negative time is clamped to 0, so a passed end shows 00:00:00. Milliseconds are dropped:
        // 3,725,999 ms becomes 3725 s, which is 1 h 2 min 5 s.
        long seconds = Math.max(0, millisLeft) / 1000;
        // Hours are not capped at 24; 90,000 s gives 25 hours.
        hour = seconds / 3600;
        minute = seconds / 60 % 60;
        second = seconds % 60;
    }

    /** What is left from now until endTime (a System.currentTimeMillis() value). */
    public static TimeInfo endTime(long endTime) {
        return new TimeInfo(endTime - System.currentTimeMillis());
    }

    public long getHour() {
        return hour;
    }

    public long getMinute() {
        return minute;
    }

    public long getSecond() {
        return second;
    }

    /** Two digits at least, e.g. "05". */
    public String hourStr() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale. Values of 100 or more
        // print in full.
        return String.format(Locale.ENGLISH, "%02d", hour);
    }

    public String minuteStr() {
        return String.format(Locale.ENGLISH, "%02d", minute);
    }

    public String secondStr() {
        return String.format(Locale.ENGLISH, "%02d", second);
    }
}
