// Stand-in for com.hpplay.sdk.source.api.LelinkSourceSDK (Lebo TV-casting SDK, not served here): only the
// members this app's lelink code uses. A device stand-in: there is no network discovery; it lists the receivers
// the system property "lelink.receivers" names (comma-separated "name@ip" or "name", none by default), and
// reports connect, play state and position from what it is told; the media's length in seconds is the system
// property "lelink.duration" (0, unknown, by default). Callbacks come on the caller's thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkSourceSDK {

    /** 设置：接收端列表 */
    public static final String RECEIVERS_PROPERTY = "lelink.receivers";
    /** 设置：媒体时长，秒 */
    public static final String DURATION_PROPERTY = "lelink.duration";

    /** 没有已连接的接收端 */
    public static final int PLAY_ERROR_NOT_CONNECTED = -1;

    private static final int VOLUME_STEP = 10;

    private static LelinkSourceSDK sInstance;

    private String mAppId;
    private String mAppSecret;

    private IBrowseListener mBrowseListener;
    private IConnectListener mConnectListener;
    private ILelinkPlayerListener mPlayListener;

    private final List<LelinkServiceInfo> mConnectInfos = new ArrayList<>();

    /** 正在投的地址、类型、投屏码 */
    private String mUrl;
    private int mMediaType;
    private String mScreenCode;
    private boolean mPaused;
    /** 位置，秒 */
    private int mPosition;
    private int mVolume = 50;

    public static synchronized LelinkSourceSDK getInstance() {
        if (sInstance == null) {
            sInstance = new LelinkSourceSDK();
        }
        return sInstance;
    }

    public void bindSdk(Context context, String appId, String appSecret) {
        // The keys are only stored; the real SDK authenticates them with its service before it can
        // browse or cast.
        mAppId = appId;
        mAppSecret = appSecret;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        mBrowseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        mConnectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        mPlayListener = listener;
    }

    /**
     * 列出设置里的接收端
     */
    public void startBrowse() {
        List<LelinkServiceInfo> list = new ArrayList<>();
        String setting = System.getProperty(RECEIVERS_PROPERTY, "");
        for (String entry : setting.split(",")) {
            entry = entry.trim();
            if (entry.isEmpty()) {
                continue;
            }
            int at = entry.indexOf('@');
            String name = at < 0 ? entry : entry.substring(0, at).trim();
            String ip = at < 0 ? null : entry.substring(at + 1).trim();
            list.add(new LelinkServiceInfo(name, ip, TextUtils.isEmpty(ip) ? name : ip, "Lelink"));
        }
        if (mBrowseListener != null) {
            mBrowseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, list);
        }
    }

    /**
     * 列表在 startBrowse 时一次给出，之后没有在进行的搜索
     */
    public void stopBrowse() {
    }

    /**
     * 连接接收端（同一 uid 只记一次）
     */
    public void connect(LelinkServiceInfo info) {
        for (int i = mConnectInfos.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(mConnectInfos.get(i).getUid(), info.getUid())) {
                mConnectInfos.remove(i);
            }
        }
        mConnectInfos.add(info);
        if (mConnectListener != null) {
            // Every connect succeeds at once; the real SDK connects over the network and can
            // report failure through a disconnect callback.
            mConnectListener.onConnect(info);
        }
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(mConnectInfos);
    }

    /**
     * 让接收端从头播放 url
     */
    public void startPlayMedia(String url, int mediaType, String screenCode) {
        if (mConnectInfos.isEmpty()) {
            if (mPlayListener != null) {
                mPlayListener.onError(PLAY_ERROR_NOT_CONNECTED, 0);
            }
            return;
        }
        mUrl = url;
        mMediaType = mediaType;
        mScreenCode = screenCode;
        mPaused = false;
        mPosition = 0;
        if (mPlayListener != null) {
            mPlayListener.onLoading();
            mPlayListener.onStart();
            // Position is reported only here and after seekTo, so it never advances while playing,
            // whereas the real SDK sends updates as the receiver plays.
            mPlayListener.onPositionUpdate(Long.getLong(DURATION_PROPERTY, 0), mPosition);
        }
    }

    public void pause() {
        if (mUrl != null && !mPaused) {
            mPaused = true;
            if (mPlayListener != null) {
                mPlayListener.onPause();
            }
        }
    }

    public void resume() {
        if (mUrl != null && mPaused) {
            mPaused = false;
            if (mPlayListener != null) {
                mPlayListener.onStart();
            }
        }
    }

    public void stopPlay() {
        if (mUrl != null) {
            mUrl = null;
            mPaused = false;
            mPosition = 0;
            if (mPlayListener != null) {
                mPlayListener.onStop();
            }
        }
    }

    /**
     * 跳到 position 秒
     */
    public void seekTo(int position) {
        if (mUrl != null) {
            mPosition = Math.max(0, position);
            if (mPlayListener != null) {
                mPlayListener.onSeekComplete(mPosition);
                mPlayListener.onPositionUpdate(Long.getLong(DURATION_PROPERTY, 0), mPosition);
            }
        }
    }

    public void addVolume() {
        // Only this counter moves; the real SDK sends each volume step to the receiver.
        mVolume = Math.min(100, mVolume + VOLUME_STEP);
    }

    public void subVolume() {
        mVolume = Math.max(0, mVolume - VOLUME_STEP);
    }
}
