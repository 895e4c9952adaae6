package com.obnodex.laodongxue.helper;

import android.os.SystemClock;

/**
 * Tells whether a press comes within a short interval of the previous one (e.g. back twice to exit).
 */
public final class DoubleClickHelper {

    private static final long INTERVAL = 1500;

    private static long sLastTime;

    private DoubleClickHelper() {
    }

    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (sLastTime != 0 && now - sLastTime < INTERVAL) {
            sLastTime = 0;
            return true;
        }
        sLastTime = now;
        return false;
    }
}
