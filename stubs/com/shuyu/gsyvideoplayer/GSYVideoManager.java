// Stand-in for com.shuyu.gsyvideoplayer.GSYVideoManager (GSYVideoPlayer, library not served here): only the
// members this app calls. The real one drives a media player; this one decodes nothing: it keeps the url and
// the position it is told, and answers a prepare at once with onPrepared to the player that asked.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * 全局唯一的"媒体播放器"，同一时间只为一个播放器控件服务
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    /**
     * 当前使用播放器的控件
     */
    private GSYVideoView mListener;

    private String mUrl;

    /**
     * 播放位置，毫秒；没有解码，位置只随 seekTo 改变
     */
    private long mPosition;

    private boolean mPlaying;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public GSYVideoView listener() {
        return mListener;
    }

    public void setListener(GSYVideoView listener) {
        mListener = listener;
    }

    /**
     * 打开新的地址，从头开始；没有要解码的内容，立即回调 onPrepared
     */
    public void prepare(String url) {
        mUrl = url;
        mPosition = 0;
        mPlaying = false;
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    public void start() {
        if (mUrl != null) {
            mPlaying = true;
        }
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void seekTo(long position) {
        mPosition = Math.max(0, position);
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    /**
     * 时长未知：没有解码任何内容
     */
    public long getDuration() {
        return 0;
    }

    /**
     * 没有下载任何内容，缓冲为 0
     */
    public int getBufferedPercentage() {
        return 0;
    }

    private void releaseMediaPlayer() {
        mUrl = null;
        mPosition = 0;
        mPlaying = false;
    }

    /**
     * 释放播放器，当前控件回到初始状态
     */
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYVideoView listener = manager.mListener;
        manager.mListener = null;
        manager.releaseMediaPlayer();
        if (listener != null) {
            listener.onCompletion();
        }
    }

    /**
     * 页面上有全屏播放器时退出全屏并返回 true，否则返回 false
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.getActivityContext(context);
        View full = activity == null ? null : activity.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID);
        if (!(full instanceof GSYBaseVideoPlayer)) {
            return false;
        }
        ((GSYBaseVideoPlayer) full).onBackFullscreen();
        return true;
    }
}
