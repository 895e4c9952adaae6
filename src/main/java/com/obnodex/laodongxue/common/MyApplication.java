/*
 * Keeps the application context in a static field at startup and initializes ToastUtils, which the
 * toast helpers of the activity and fragment bases rely on. getContext returns null until onCreate
 * has run.
 */
package com.obnodex.laodongxue.common;

import android.app.Application;
import android.content.Context;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 项目中的 Application 基类
 */
public class MyApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        // 初始化吐司工具类
        ToastUtils.init(this);
    }

    /**
     * 获取应用的上下文
     */
    public static Context getContext() {
        return sContext;
    }
}
