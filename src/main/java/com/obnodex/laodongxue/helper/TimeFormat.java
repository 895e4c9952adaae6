/*
 * Formats a duration given in seconds as a clock string for display.
 */
package com.obnodex.laodongxue.helper;

import java.util.Locale;

public final class TimeFormat {

    private TimeFormat() {
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "01:02:05".
     */
    public static String secToTime(int time) {
        // Zero and negative times both give "00:00"; hours are not capped, so 360000 gives
        // "100:00:00".
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        if (hour == 0) {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }
}
