/*
 * Shows a short toast from any thread: on the main thread it is shown at once, otherwise the same
 * toast is posted to the main looper.
 */
package com.obnodex.lelink.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 在主线程弹出短提示
 */
public class ToastUtil {

    public static void show(final Context context, final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // A Handler on the main looper runs the toast on the UI thread; show() returns before
            // the toast appears.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
