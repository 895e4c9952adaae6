/*
 * Broadcast receiver that logs each broadcast it receives and registers the app with WeChat
 * through the open SDK. It creates a new API instance on every call and keeps no state between
 * broadcasts.
 */
package com.obnodex.laodongxue.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive","onReceive");
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context,null);
        api.registerApp("YOUR_WX_APP_ID");
    }
}
