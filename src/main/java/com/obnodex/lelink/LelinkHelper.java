/*
 * Holds one controller over the casting SDK's shared instance. It registers connect and player
 * listeners once; each callback becomes a state code, a log line and a MessageDeatail of text plus
 * an optional object, posted to the main thread for the single UI listener. Playback calls pass
 * straight to the SDK, except playNetMedia, which first requires a connected receiver. Events that
 * arrive while no UI listener is set are lost.
 */
package com.obnodex.lelink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.obnodex.lelink.bean.MessageDeatail;
import com.obnodex.lelink.utils.Logger;
import com.obnodex.lelink.utils.ToastUtil;

import java.util.List;

/**
 * 投屏控制（单例）：连接接收端、播放网络视频与播放控制；SDK 的回调转成状态码在主线程交给界面
 */
public class LelinkHelper {

    private static final String TAG = "LelinkHelper";

    /**
     * Created on the first getInstance with the application context; later calls ignore the
     * context they pass.
     */
    private static LelinkHelper sInstance;

    private final Context mContext;

    private final LelinkSourceSDK mSdk;

    /**
     * Bound to the main looper, so callbacks from SDK threads reach the UI listener on the main
     * thread.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    /**
     * One listener only: setting another replaces it, and null silences updates.
     */
    private IUIUpdateListener mUIUpdateListener;

    public static synchronized LelinkHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LelinkHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private LelinkHelper(Context context) {
        mContext = context;
        mSdk = LelinkSourceSDK.getInstance();
        mSdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info) {
                // The receiver info goes along as obj so the UI can show or keep it.
                update(IUIUpdateListener.STATE_CONNECT_SUCCESS, "已连接 " + info.getName(), info);
            }
        });
        mSdk.setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onLoading() {
                update(IUIUpdateListener.STATE_LOADING, "开始加载", null);
            }

            @Override
            public void onStart() {
                update(IUIUpdateListener.STATE_PLAY, "开始播放", null);
            }

            @Override
            public void onPause() {
                update(IUIUpdateListener.STATE_PAUSE, "暂停播放", null);
            }

            @Override
            public void onStop() {
                update(IUIUpdateListener.STATE_STOP, "播放结束", null);
            }

            @Override
            public void onSeekComplete(int position) {
                update(IUIUpdateListener.STATE_SEEK, "seek完成 " + position, position);
            }

            @Override
            public void onError(int what, int extra) {
                update(IUIUpdateListener.STATE_PLAY_ERROR, "播放出错 what:" + what + " extra:" + extra, null);
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                // Both values go in one array so a single update carries them.
                update(IUIUpdateListener.STATE_POSITION_UPDATE, "总长度：" + duration + " 当前进度:" + position,
                        new long[]{duration, position});
            }
        });
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        mUIUpdateListener = listener;
    }

    /**
     * 在主线程交给界面（没有监听时丢弃）
     */
    private void update(final int action, String text, Object obj) {
        Logger.d(TAG, "update " + action + " " + text);
        // Built on the calling thread; only delivery is deferred.
        final MessageDeatail detail = new MessageDeatail(text, obj);
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it is posted, so a listener cleared in
                // between gets nothing.
                if (mUIUpdateListener != null) {
                    mUIUpdateListener.onUpdate(action, detail);
                }
            }
        });
    }

    public void connect(LelinkServiceInfo info) {
        mSdk.connect(info);
    }

    /**
     * 已连接的接收端
     */
    public List<LelinkServiceInfo> getConnectInfos() {
        return mSdk.getConnectInfos();
    }

    /**
     * 让已连接的接收端播放网络视频
     *
     * @param mediaType  媒体类型（102 为视频）
     * @param screenCode 接收端要求时的投屏码，不需要为 null
     */
    public void playNetMedia(String url, int mediaType, String screenCode) {
        // With no connected receiver a toast replaces the call and no state update is sent.
        if (getConnectInfos().isEmpty()) {
            ToastUtil.show(mContext, "请先连接设备");
            return;
        }
        mSdk.startPlayMedia(url, mediaType, screenCode);
    }

    public void pause() {
        mSdk.pause();
    }

    public void resume() {
        mSdk.resume();
    }

    public void stop() {
        mSdk.stopPlay();
    }

    /**
     * @param position 秒
     */
    public void seekTo(int position) {
        mSdk.seekTo(position);
    }

    public void voulumeUp() {
        mSdk.addVolume();
    }

    public void voulumeDown() {
        mSdk.subVolume();
    }
}
