// Stand-in for the Gensee live-class SDK (not served here): the client that would open a live or recorded class.
// No live client is available on this machine: join keeps the parameters and answers that the client is not
// available.
package com.gensee.room;

import android.content.Context;

import com.gensee.entity.InitParam;

/**
 * 进入课堂
 */
public class RoomClient {

    /** 本机没有课堂客户端 */
    public static final int JOIN_CLIENT_UNAVAILABLE = -1;

    public interface OnJoinListener {

        void onJoin(int result, String msg);
    }

    private InitParam mParam;

    public void join(Context context, InitParam param, OnJoinListener listener) {
        mParam = param;
        listener.onJoin(JOIN_CLIENT_UNAVAILABLE, "直播客户端在此环境不可用");
    }
}
