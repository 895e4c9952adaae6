// Stand-in for com.zhangke.websocket.WebSocketHandler (library not served here): only the members this app calls.
// Holds the default WebSocketManager, and reconnects it when the network changes.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

public final class WebSocketHandler {

    private static WebSocketManager sDefault;
    private static final Map<Context, BroadcastReceiver> RECEIVERS = new HashMap<>();

    private WebSocketHandler() {}

    /** 用新配置建立默认连接管理（旧的随之销毁），调用 start() 开始连接 */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (sDefault != null) {
            sDefault.destroy();
        }
        sDefault = new WebSocketManager(setting);
        return sDefault;
    }

    public static synchronized WebSocketManager getDefault() {
        return sDefault;
    }

    public static synchronized void registerNetworkChangedReceiver(Context context) {
        if (RECEIVERS.containsKey(context)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                WebSocketManager manager = getDefault();
                // 注册时收到的粘性广播不算网络变化
                if (!isInitialStickyBroadcast() && manager != null) {
                    manager.onNetworkChanged();
                }
            }
        };
        RECEIVERS.put(context, receiver);
        // The receiver is registered without checking for the network-state permission, unlike the
        // library, which skips registration when that permission is missing.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unRegisterNetworkChangedReceiver(Context context) {
        BroadcastReceiver receiver = RECEIVERS.remove(context);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
