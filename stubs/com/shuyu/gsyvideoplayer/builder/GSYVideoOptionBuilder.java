// Stand-in for com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder (GSYVideoPlayer, library not served here):
// only the members this app calls. The builder keeps every option it is given; build hands the player those
// the stand-in player acts on. The gesture, auto-rotation, full-animation and wifi-tip options stay here:
// the stand-in player has no touch gestures, turns nothing by itself and asks nothing before playing.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoOptionBuilder {

    private View mThumbImageView;
    private boolean mIsTouchWiget = true;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand = false;
    private boolean mAutoFullWithSize = false;
    private boolean mShowFullAnimation = true;
    private boolean mNeedLockFull = false;
    private String mUrl;
    private boolean mCacheWithPlay = false;
    private boolean mNeedShowWifiTip = true;
    private String mVideoTitle;
    private long mSeekOnStart = -1;
    private VideoAllCallBack mVideoAllCallBack;
    private LockClickListener mLockClickListener;

    /** 封面 */
    public GSYVideoOptionBuilder setThumbImageView(View view) {
        mThumbImageView = view;
        return this;
    }

    /** 是否可以滑动调整进度、音量、亮度 */
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
        return this;
    }

    /** 是否跟随系统旋转 */
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
        return this;
    }

    /** 全屏时是否锁定横屏 */
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        mLockLand = lockLand;
        return this;
    }

    /** 全屏时是否按视频尺寸决定横竖 */
    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
        return this;
    }

    /** 进出全屏是否有动画 */
    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
        return this;
    }

    /** 全屏时是否显示锁定按钮 */
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    /** 是否边播边缓存 */
    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    /** 非 WiFi 时是否先提示 */
    public GSYVideoOptionBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    /** 开始播放时跳到的位置，毫秒 */
    public GSYVideoOptionBuilder setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
        return this;
    }

    /**
     * 把设置交给播放器，播放器回到初始状态
     */
    public void build(GSYBaseVideoPlayer player) {
        // Lock-land and auto-full-with-size are also kept here and never reach the player, while
        // the real builder passes both on in build().
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setNeedLockFull(mNeedLockFull);
        player.setLockClickListener(mLockClickListener);
        player.setVideoAllCallBack(mVideoAllCallBack);
        if (mSeekOnStart > 0) {
            player.setSeekOnStart(mSeekOnStart);
        }
        player.setUp(mUrl, mCacheWithPlay, null, mVideoTitle, true);
    }
}
