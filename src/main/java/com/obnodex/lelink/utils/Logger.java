/*
 * Static wrappers over android.util.Log; test() logs at info level with a "[test] " prefix.
 */
package com.obnodex.lelink.utils;

import android.util.Log;

/**
 * 投屏日志
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 操作与回调的记录
     */
    public static void test(String tag, String msg) {
        Log.i(tag, "[test] " + msg);
    }
}
