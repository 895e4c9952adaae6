/*
 * Wraps the casting SDK's shared instance for finding receivers: the constructor binds it with the
 * app id and secret, a listener receives results, and stopBrowse stops the search and drops that
 * listener. A listener must be set again after each stop before the next browse reports anything.
 */
package com.obnodex.lelink;

import android.content.Context;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;

/**
 * 搜索投屏接收端
 */
public class AllCast {

    private final LelinkSourceSDK mSdk;

    public AllCast(Context context, String appId, String appSecret) {
        mSdk = LelinkSourceSDK.getInstance();
        // Binding with the application context keeps the caller's activity out of the SDK.
        mSdk.bindSdk(context.getApplicationContext(), appId, appSecret);
    }

    public void setOnBrowseListener(IBrowseListener listener) {
        mSdk.setBrowseResultListener(listener);
    }

    /**
     * 开始搜索，结果交给 setOnBrowseListener 的监听
     *
     * @param type 要搜的协议（3 为乐联与 DLNA）；SDK 的接收端列表不分协议，所以不往下传
     */
    public void browse(int type) {
        mSdk.startBrowse();
    }

    public void stopBrowse() {
        mSdk.stopBrowse();
        mSdk.setBrowseResultListener(null);
    }
}
