// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYVideoView (GSYVideoPlayer, library not served here):
// only the members this app calls or overrides. A renderer stand-in: it decodes and draws no video; it keeps
// the url, title, state and position it is given and calls back as the app's listeners expect.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obnodex.laodongxue.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;

/**
 * 播放器控件的基础：播放状态、地址与进度，以及布局里的通用控件
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;

    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected File mCachePath;

    /** 是否已准备好 */
    protected boolean mHadPrepared;
    /** 是否已开始播放过 */
    protected boolean mHadPlay;
    /** 准备好后是否直接开始播放 */
    protected boolean mStartAfterPrepared = true;
    protected boolean mLooping;
    /** 是否为全屏窗口里的播放器 */
    protected boolean mIfCurrentIsFullscreen;

    /** 开始播放时跳到的位置，毫秒 */
    protected long mSeekOnStart;
    /** 暂停时的位置，毫秒 */
    protected long mCurrentPosition;
    /** 最近一次切换全屏/普通窗口的时间 */
    protected long mSaveChangeViewTIme;
    protected int mBufferPoint;
    protected float mSpeed = 1.0f;

    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;
    protected LockClickListener mLockClickListener;
    /** 全屏时是否显示锁定按钮 */
    protected boolean mNeedLockFull;
    /** 是否已锁定 */
    protected boolean mLockCurScreen;
    /** 是否正在拖动进度条 */
    protected boolean mTouchingProgressBar;

    protected View mStartButton;
    protected ViewGroup mSurfaceContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 加载 getLayoutId 的布局并找到通用控件（构造时调用）
     */
    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mStartButton = findViewById(R.id.start);
        mSurfaceContainer = findViewById(R.id.surface_container);
        mThumbImageViewLayout = findViewById(R.id.thumb);
        mTopContainer = findViewById(R.id.layout_top);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mLockScreen = findViewById(R.id.lock_screen);
        mCurrentTimeTextView = findViewById(R.id.current);
        mTotalTimeTextView = findViewById(R.id.total);
        mProgressBar = findViewById(R.id.progress);
        mBottomProgressBar = findViewById(R.id.bottom_progressbar);
    }

    public abstract int getLayoutId();

    /**
     * 改变状态并刷新界面
     */
    protected abstract void setStateAndUi(int state);

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    /**
     * 播放器当前是否为本控件服务
     */
    protected boolean isCurrentMediaListener() {
        return getGSYVideoManager().listener() == this;
    }

    /**
     * 设置地址与标题；changeState 为 true 时回到初始状态
     */
    public void setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
    }

    /**
     * 从头播放当前地址
     */
    public void startPlayLogic() {
        prepareVideo();
    }

    /**
     * 让播放器为本控件打开地址（原来使用播放器的控件回到初始状态）
     */
    protected void prepareVideo() {
        GSYVideoManager manager = getGSYVideoManager();
        GSYVideoView last = manager.listener();
        if (last != null && last != this) {
            last.onCompletion();
        }
        manager.setListener(this);
        mHadPrepared = false;
        mHadPlay = false;
        mCurrentPosition = 0;
        if (TextUtils.isEmpty(mUrl)) {
            setStateAndUi(CURRENT_STATE_ERROR);
            return;
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        manager.prepare(mUrl);
    }

    /**
     * 播放器准备好：通知回调，然后开始播放（setStartAfterPrepared(false) 时停在暂停）
     */
    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (!mStartAfterPrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startAfterPrepared();
    }

    /**
     * 准备好之后开始播放；还没准备好时先准备
     */
    public void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
            if (!mHadPrepared || mCurrentState == CURRENT_STATE_PLAYING) {
                return;
            }
        }
        GSYVideoManager manager = getGSYVideoManager();
        manager.start();
        if (mSeekOnStart > 0) {
            manager.seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
        createNetWorkState();
    }

    /**
     * 真实播放器在这里开始统计网速；这里没有下载，什么也不做
     */
    protected void createNetWorkState() {
    }

    /**
     * This stub always returns the fixed text "0 KB/s", unlike GSYVideoPlayer, which reads the
     * player's current network speed and formats it.
     */
    public String getNetSpeedText() {
        return "0 KB/s";
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING || !isCurrentMediaListener()) {
            return;
        }
        mCurrentPosition = getGSYVideoManager().getCurrentPosition();
        getGSYVideoManager().pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    /**
     * 暂停中才继续；seek 为 true 时先回到暂停时的位置
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState != CURRENT_STATE_PAUSE || !mHadPrepared || !isCurrentMediaListener()) {
            return;
        }
        if (seek) {
            getGSYVideoManager().seekTo(mCurrentPosition);
        }
        getGSYVideoManager().start();
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /**
     * 播放器被释放或让给了别的控件：回到初始状态
     */
    public void onCompletion() {
        mHadPrepared = false;
        mHadPlay = false;
        mCurrentPosition = 0;
        mSaveChangeViewTIme = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * 播放到结尾
     */
    public void onAutoCompletion() {
        if (isCurrentMediaListener()) {
            getGSYVideoManager().pause();
        }
        mCurrentPosition = 0;
        mSaveChangeViewTIme = 0;
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
        mHadPlay = false;
    }

    public void onBufferingUpdate(int percent) {
        mBufferPoint = percent;
        setTextAndProgress(percent);
    }

    /**
     * 跳到 position 毫秒；还没准备好时记下，开始播放时再跳
     */
    public void seekTo(long position) {
        if (mHadPrepared && isCurrentMediaListener()) {
            getGSYVideoManager().seekTo(position);
            mCurrentPosition = position;
            setTextAndProgress(0);
        } else {
            mSeekOnStart = position;
        }
    }

    /**
     * 播放或暂停中的位置，毫秒；其余状态为 0
     */
    public int getCurrentPositionWhenPlaying() {
        if ((mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) && isCurrentMediaListener()) {
            return (int) getGSYVideoManager().getCurrentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return (int) getGSYVideoManager().getDuration();
    }

    /**
     * 刷新进度条与时间；secProgress 为缓冲百分比
     */
    protected void setTextAndProgress(int secProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        if (mProgressBar != null && !mTouchingProgressBar) {
            mProgressBar.setProgress(progress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(progress);
        }
        setSecondaryProgress(secProgress);
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(position));
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(CommonUtil.stringForTime(duration));
        }
    }

    protected void setSecondaryProgress(int secProgress) {
        if (secProgress == 0) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setSecondaryProgress(secProgress);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setSecondaryProgress(secProgress);
        }
    }

    /**
     * 循环播放重新开始时进度与时间归零
     */
    protected void loopSetProgressAndTime() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
            mProgressBar.setSecondaryProgress(0);
        }
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgress(0);
            mBottomProgressBar.setSecondaryProgress(0);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(CommonUtil.stringForTime(0));
        }
    }

    /**
     * 播放倍速；soundTouch（变速不变调）在这里没有声音可处理
     */
    public void setSpeedPlaying(float speed, boolean soundTouch) {
        // This stub only stores the speed and ignores soundTouch, so playback never changes pace;
        // GSYVideoPlayer also passes both values to its video manager so the playing media
        // actually speeds up or slows down.
        mSpeed = speed;
    }

    public void setStartAfterPrepared(boolean startAfterPrepared) {
        mStartAfterPrepared = startAfterPrepared;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    /**
     * 封面，放进 thumb 里
     */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.removeAllViews();
            mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }
}
