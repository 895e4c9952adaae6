/*
 * Opens a Gensee classroom from the activity. The type string picks live or on-demand service, the
 * other arguments are copied into one InitParam, and RoomClient joins with it and reports the
 * outcome through a listener.
 */
package com.obnodex.laodongxue.helper;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.gensee.entity.InitParam;
import com.gensee.room.RoomClient;

/**
 * 展示互动（Gensee）课堂：直播与点播
 */
public class GenseeLiveManager {

    private static final String TAG = "GenseeLiveManager";

    /**
     * 进入课堂
     *
     * @param type "live" 直播，"playback" 点播
     */
    public static void goToVideo(final Activity activity, String type, String number, String domain,
                                 String nickName, String joinPwd, String k, String uid) {
        InitParam param = new InitParam();
        // Only "live" and "playback" are accepted; any other type, null included, is logged and
        // nothing is joined.
        if ("live".equals(type)) {
            param.setServiceType(InitParam.SERVICE_LIVE);
        } else if ("playback".equals(type)) {
            param.setServiceType(InitParam.SERVICE_VOD);
        } else {
            Log.e(TAG, "unknown type " + type);
            return;
        }
        param.setDomain(domain);
        param.setNumber(number);
        param.setNickName(nickName);
        param.setJoinPwd(joinPwd);
        param.setK(k);
        param.setUserId(uid);
        new RoomClient().join(activity, param, new RoomClient.OnJoinListener() {
            @Override
            public void onJoin(int result, String msg) {
                // Every join result is logged and its message toasted, with no branch on the
                // result code.
                Log.w(TAG, "join " + result + " " + msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
