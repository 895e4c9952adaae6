/*
 * Turns connectivity broadcasts into three callbacks. Each state is reduced to none, Wi-Fi or
 * mobile, and only a change from the last reduced type is reported. startWatch registers the
 * receiver and checks the state at once, and every broadcast repeats that check. stopWatch
 * unregisters, so it needs an earlier startWatch. Changes seen while no listener is set still
 * update the remembered type.
 */
package com.obnodex.laodongxue.helper.netwatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches the connectivity broadcast and tells the listener when the connection moves
 * to mobile data (also when watching starts on mobile data), back to Wi-Fi, or is lost.
 */
public class NetWatchdog {

    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context mContext;
    private NetChangeListener mListener;
    // -1: not known yet
    private int mLastType = -1;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetType(currentType());
        }
    };

    public NetWatchdog(Context context) {
        // Keeps the application context, so the registered receiver holds no activity.
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        onNetType(currentType());
    }

    public void stopWatch() {
        mContext.unregisterReceiver(mReceiver);
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        // Any connected type other than Wi-Fi counts as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    private void onNetType(int type) {
        int last = mLastType;
        if (type == last) {
            return;
        }
        mLastType = type;
        if (mListener == null) {
            return;
        }
        // A move to mobile is reported from any earlier type, even on the first check. Wi-Fi is
        // reported only when coming from mobile, so none to Wi-Fi is silent. Loss is reported only
        // once a type is known.
        if (type == MOBILE) {
            mListener.onWifiTo4G();
        } else if (type == WIFI && last == MOBILE) {
            mListener.on4GToWifi();
        } else if (type == NONE && last != -1) {
            mListener.onNetDisconnected();
        }
    }

    public interface NetChangeListener {

        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }
}
