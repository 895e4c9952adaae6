// Stand-in for me.jessyan.autosize.utils.LogUtils (library not served here): only the members this app calls.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "AndroidAutoSize";

    private LogUtils() {}

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
