// Stand-in for com.shuyu.gsyvideoplayer.utils.Debuger (GSYVideoPlayer, library not served here):
// only the members this app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * 播放器日志，enable 之后才输出
 */
public class Debuger {

    private static final String TAG = "GSYVideoPlayer";

    private static boolean sDebug = false;

    public static void enable() {
        sDebug = true;
    }

    public static void printfLog(String log) {
        if (sDebug && log != null) {
            Log.i(TAG, log);
        }
    }
}
