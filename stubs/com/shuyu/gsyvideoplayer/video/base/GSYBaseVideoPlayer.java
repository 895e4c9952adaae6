// Stand-in for com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer (GSYVideoPlayer, library not served
// here): only the members this app calls or overrides. Window fullscreen: a copy of the player (built through
// its (Context, Boolean) constructor) is laid over the activity's content and takes over the playback.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.obnodex.laodongxue.R;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    /**
     * 全屏播放器在页面里的 id
     */
    public static final int FULLSCREEN_ID = R.id.full_id;

    /** 全屏时隐藏了 ActionBar / 状态栏，退出时恢复 */
    protected boolean mActionBar;
    protected boolean mStatusBar;

    /** 全屏播放器对应的普通播放器 */
    protected GSYBaseVideoPlayer mNormalPlayer;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 本身是全屏播放器，或页面上正显示着全屏播放器
     */
    public boolean isIfCurrentIsFullscreen() {
        // This also returns true while the page shows a full-window player, unlike the library,
        // where this check returns only the player's own fullscreen flag.
        return mIfCurrentIsFullscreen || getFullWindowPlayer() != null;
    }

    /**
     * 页面上的全屏播放器，没有为 null
     */
    public GSYBaseVideoPlayer getFullWindowPlayer() {
        Activity activity = CommonUtil.getActivityContext(getContext());
        View full = activity == null ? null : activity.findViewById(FULLSCREEN_ID);
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }

    /**
     * 进入窗口全屏，返回全屏播放器（建不出来时为 null）
     *
     * @param actionBar 是否隐藏 ActionBar
     * @param statusBar 是否隐藏状态栏
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.getActivityContext(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        final GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            Log.e("GSYVideoPlayer", "no (Context, Boolean) constructor in " + getClass().getName(), e);
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.setBackgroundColor(Color.BLACK);
        full.mNormalPlayer = this;
        cloneParams(this, full);
        // The copy goes straight into the content view with no screen rotation and no enter
        // animation, unlike the library, which can rotate to landscape and animate the switch.
        content.addView(full, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (isCurrentMediaListener()) {
            getGSYVideoManager().setListener(full);
        }
        full.setStateAndUi(full.mCurrentState);

        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                full.onBackFullscreen();
            }
        };
        if (full.mBackButton != null) {
            full.mBackButton.setVisibility(VISIBLE);
            full.mBackButton.setOnClickListener(back);
        }
        if (full.mFullscreenButton != null) {
            full.mFullscreenButton.setImageResource(R.drawable.video_shrink);
            full.mFullscreenButton.setOnClickListener(back);
        }

        mActionBar = actionBar;
        mStatusBar = statusBar;
        showBars(activity, false);
        mSaveChangeViewTIme = System.currentTimeMillis();
        return full;
    }

    /**
     * 退出窗口全屏（本身是全屏播放器，或页面上有全屏播放器时）
     */
    public void onBackFullscreen() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        if (full == null || full.mNormalPlayer == null) {
            return;
        }
        full.mNormalPlayer.resolveNormalVideoShow(full, (ViewGroup) full.getParent(),
                full instanceof GSYVideoPlayer ? (GSYVideoPlayer) full : null);
    }

    /**
     * 回到普通播放器：移除全屏播放器 oldF，接过它的状态与播放
     */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            if (getGSYVideoManager().listener() == gsyVideoPlayer) {
                getGSYVideoManager().setListener(this);
            }
        }
        setStateAndUi(mCurrentState);
        Activity activity = CommonUtil.getActivityContext(getContext());
        if (activity != null) {
            showBars(activity, true);
        }
        mSaveChangeViewTIme = System.currentTimeMillis();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
        }
    }

    /**
     * 普通与全屏播放器之间交接地址、状态与设置
     */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // Only these fields are handed over; the library's copy also carries further settings,
        // such as the play tag and play position.
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mCurrentState = from.mCurrentState;
        to.mHadPrepared = from.mHadPrepared;
        to.mHadPlay = from.mHadPlay;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mLooping = from.mLooping;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mBufferPoint = from.mBufferPoint;
        to.mSpeed = from.mSpeed;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
        to.mLockClickListener = from.mLockClickListener;
        to.mNeedLockFull = from.mNeedLockFull;
        if (to.mTitleTextView != null) {
            to.mTitleTextView.setText(from.mTitle);
        }
    }

    /**
     * 横屏时进入全屏，竖屏时退出全屏并恢复跟随转动
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isIfCurrentIsFullscreen()) {
                onBackFullscreen();
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    /**
     * 按进入全屏时的要求隐藏或恢复 ActionBar 与状态栏
     */
    private void showBars(Activity activity, boolean show) {
        if (mActionBar && activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                if (show) {
                    actionBar.show();
                } else {
                    actionBar.hide();
                }
            }
        }
        if (mStatusBar) {
            if (show) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
