/*
 * Video player view built on StandardGSYVideoPlayer that adds a mobile-data warning overlay, a
 * playback-speed list and a casting panel. During init it finds its views, fills the speed list
 * and starts a NetWatchdog whose callbacks set mWifiNotifyShow and call resolveWifiNotifyShow,
 * which pauses playback and shows ll_notify on the UI thread. Pressing tv_continue clears the
 * overlay, sets ignore so later network switches are skipped, and resumes or starts playback.
 * startPlay and playNext check for Wi-Fi before starting anything. When switching to or from full
 * screen, startWindowFullscreen, resolveNormalVideoShow and cloneParams carry ignore, the overlay
 * and casting flags, the listener, the speed index and the speed label between the two player
 * instances.
 */
package com.obnodex.laodongxue.widget.video;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.netwatch.NetWatchdog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * getLayoutId returns R.layout.sample_video, and initView expects every id it looks up to exist in
 * that layout.
 */
public class SampleVideo extends StandardGSYVideoPlayer {

    private TextView mSwitchSize;
    /**
     * Read by tv_continue: when the media is already prepared and this is true, continuing calls
     * startAfterPrepared once and then clears it, otherwise the manager is simply started.
     */
    private boolean isStartAfterPrepare = false;
    /**
     * Decides only whether rlDlan is visible when resolveDlnaView runs; set through setmDlnaShow
     * and copied across full screen switches.
     */
    private boolean mDlnaShow = false;
    private ImageView ivDlnaPlayImage;
    private SeekBar sbDlna;
    private TextView tvDlnaCurrent;
    private TextView tvDlnaTotal;
    private RecyclerView rvSpeed;
    private LinearLayout llWifiNotify, llSpeed;
    private RelativeLayout rlDlan;
    //网络状态监听
    private NetWatchdog mNetWatchdog;
    //忽略移动网络
    private boolean ignore = false;
    /**
     * Called from onClick when play_tou is pressed; cloneParams hands it to the full screen
     * instance.
     */
    private OnDlnaListener onDlnaListener;
    public boolean ismWifiNotifyShow() {
        return mWifiNotifyShow;
    }

    private float speed = 1.0f;
    ImageView ivPlayTou;

    public void setmWifiNotifyShow(boolean mWifiNotifyShow) {
        this.mWifiNotifyShow = mWifiNotifyShow;
    }

    /**
     * True while the mobile-data overlay should be visible; resolveWifiNotifyShow turns this flag
     * into the actual visibility and pause.
     */
    private boolean mWifiNotifyShow = false;

    public SampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleVideo(Context context) {
        super(context);
    }

    public SampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initView();
        initNetWatchdog(context);

    }

    /**
     * 初始化网络检测
     *
     * @param context
     */
    private void initNetWatchdog(Context context) {
        // Each instance, including one created for full screen, builds and starts its own watchdog
        // here.
        mNetWatchdog = new NetWatchdog(context);
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener());
        // 开启网络状态监听
        mNetWatchdog.startWatch();
    }

    @Override
    protected void onDetachedFromWindow() {
        // startWatch is called only from init, so after a detach the watchdog stays stopped even
        // if the view is attached again.
        super.onDetachedFromWindow();
        // 停止网络状态监听
        mNetWatchdog.stopWatch();
    }


    public boolean isStartAfterPrepare() {
        return this.isStartAfterPrepare;
    }

    public void setStartAfterPrepare(boolean startAfterPrepare) {
        this.isStartAfterPrepare = startAfterPrepare;
    }

    /**
     * 设置投屏按钮点击事件
     */
    public void setOnDlnaListener(OnDlnaListener onDlnaListener) {
        this.onDlnaListener = onDlnaListener;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own controls first; only play_tou is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.play_tou:
                onDlnaListener.playTou();
                break;
        }
    }

    private void initView() {
        // Index 1 holds 1.0, matching the default currentSpeedPosition of 1, so normal speed is
        // highlighted first.
        speeds = new ArrayList<>();
        speeds.add(0.75f);
        speeds.add(1.0f);
        speeds.add(1.25f);
        speeds.add(1.5f);
        speeds.add(2.0f);
        mSwitchSize = findViewById(R.id.switchSize);
        llSpeed = findViewById(R.id.ll_speed);
        llWifiNotify = findViewById(R.id.ll_notify);
        rlDlan = findViewById(R.id.ll_dlna);
        ivDlnaPlayImage = findViewById(R.id.dlna_start);
        sbDlna = findViewById(R.id.dlna_progress);
        tvDlnaCurrent = findViewById(R.id.dlna_current);
        tvDlnaTotal = findViewById(R.id.dlna_total);
        rvSpeed = findViewById(R.id.rv_play_speed);
        findViewById(R.id.tv_stop_dlna).setOnClickListener(this);
        ivPlayTou = findViewById(R.id.play_tou);
        ivPlayTou.setOnClickListener(this);
        // Continue on mobile data: hide the overlay, mark the state as playing, stop reacting to
        // network changes, then resume a prepared video or start loading one that is not prepared,
        // such as after playNext cleared mHadPrepared.
        findViewById(R.id.tv_continue).setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                mWifiNotifyShow = false;
                resolveWifiNotifyShow();
                setStateAndUi(CURRENT_STATE_PLAYING);
                ignore = true;
                if (mHadPrepared) {
                    if (isStartAfterPrepare) {
                        startAfterPrepared();
                        isStartAfterPrepare = false;
                    } else {
                        getGSYVideoManager().start();
                    }
                } else {
                    startPlayLogic();
                }
            }
        });


        // The adapter is rebuilt on each press so the highlighted row matches
        // currentSpeedPosition; the other controls are cleared while the list is shown.
        mSwitchSize.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                initAdapter();
                llSpeed.setVisibility(VISIBLE);
                changeUiToClear();
            }
        });

    }

    /**
     * Assigned in initView, which runs from the superclass constructor; since this declaration has
     * no initializer the list survives, whereas fields declared with initializers, like
     * currentSpeedPosition below, are set again after init returns.
     */
    private List<Float> speeds;
    private int currentSpeedPosition = 1;
    private BaseQuickAdapter<Float, BaseViewHolder> adapter;

    /**
     * convert colours the row at currentSpeedPosition; a tap recolours every row, applies the
     * chosen speed and hides the list. For example, tapping row 3 sets currentSpeedPosition to 3,
     * calls setPlaySpeed(1.5f) and the label reads 1.5X.
     */
    public void initAdapter() {
        rvSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<Float, BaseViewHolder>(R.layout.item_speed, speeds) {

            @Override
            protected void convert(BaseViewHolder helper, Float item) {
                if (helper.getPosition() == currentSpeedPosition) {
                    helper.setTextColor(R.id.tv_speed, getResources().getColor(R.color.color_21B8FF));
                } else {
                    helper.setTextColor(R.id.tv_speed, getResources().getColor(R.color.white));
                }
                helper.setText(R.id.tv_speed, item + "x");
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentSpeedPosition = position;
                // Rows already drawn keep their old colour until recoloured here, because convert
                // only runs when a row is bound.
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    TextView textView = (TextView) adapter.getViewByPosition(i, R.id.tv_speed);
                    if (i == position) {
                        textView.setTextColor(getResources().getColor(R.color.color_21B8FF));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                setPlaySpeed(speeds.get(position));
                llSpeed.setVisibility(GONE);
            }
        });

        // Binding lets getViewByPosition find row views in the click handler above.
        adapter.bindToRecyclerView(rvSpeed);
        rvSpeed.setAdapter(adapter);
    }

    public LinearLayout getLlWifiNotify() {
        return llWifiNotify;
    }

    /**
     * Posted to the UI thread, and the flag is read when the runnable runs rather than when it is
     * posted, so the latest value wins if several calls queue up. Showing the overlay also pauses
     * the manager and clears the other controls.
     */
    private void resolveWifiNotifyShow() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mWifiNotifyShow) {
                    Log.e("setvisi","VISIBLE");
                    try {
                        getGSYVideoManager().pause();
                        changeUiToClear();
                        getLlWifiNotify().setVisibility(VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("setvisi","GONE");
                    getLlWifiNotify().setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Posted like resolveWifiNotifyShow, so it also applies mDlnaShow as it stands when the
     * runnable runs.
     */
    private void resolveDlnaView() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mDlnaShow) {
                    getRlDlan().setVisibility(VISIBLE);
                } else {
                    getRlDlan().setVisibility(GONE);
                }
            }
        });
    }


    /**
     * 网络状态监听器
     */
    private class MyNetChangeListener implements NetWatchdog.NetChangeListener {

        @Override
        public void onWifiTo4G() {
            Log.e("wifi", "onWifiTo4G");
            if (ignore) {
                return;
            }
            mWifiNotifyShow = true;
            resolveWifiNotifyShow();

        }

        @Override
        public void on4GToWifi() {
            Log.e("wifi", "on4GToWifi");
            if (ignore) {
                return;
            }
            mWifiNotifyShow = false;
            resolveWifiNotifyShow();

        }

        @Override
        public void onNetDisconnected() {

        }
    }


    public RelativeLayout getRlDlan() {
        return rlDlan;
    }

    public boolean ismDlnaShow() {
        return mDlnaShow;
    }

    public void setmDlnaShow(boolean mDlnaShow) {
        this.mDlnaShow = mDlnaShow;
    }

    /**
     * 投屏接口
     */
    public interface OnDlnaListener {
        /**
         * 拖动进度
         *
         * @param position
         */
        void seek(int position);

        /**
         * 投屏
         */
        void playTou();
    }


    /**
     * Unlike resolveWifiNotifyShow, this sets visibility straight away and does not pause the
     * manager.
     */
    public void showWifiNotify() {
        llWifiNotify.setVisibility(VISIBLE);
        mWifiNotifyShow = true;
        changeUiToClear();
    }

    /**
     * Without Wi-Fi nothing is loaded here; playback then starts from tv_continue, which calls
     * startPlayLogic when the media is not prepared.
     */
    public void startPlay() {
        if (!CommonUtil.isWifiConnected(getContext())) {
            showWifiNotify();
        } else {
            super.startPlayLogic();
        }
    }

    /**
     * 切换到新的视频地址并开始播放，非 WiFi 时先显示提示
     *
     * @param isTry 传给 setStartAfterPrepared
     */
    public void playNext(String url, String title, boolean isTry) {
        mSaveChangeViewTIme = 0;
        // Points the player at the new url and title before deciding whether playback may begin.
        setUp(url, mCache, null, title, false);
        mTitleTextView.setText(title);
        setStartAfterPrepared(isTry);

        // Without Wi-Fi, mHadPrepared is cleared so tv_continue takes its startPlayLogic branch
        // for the new url; the overlay is shown only if it is not already up.
        if (!CommonUtil.isWifiConnected(getContext())) {
            mHadPrepared = false;
            onVideoPause();
            if (!ismWifiNotifyShow()) {
                showWifiNotify();
            }
        } else {
            startPlayLogic();
        }
    }

    @Override
    public void setStartAfterPrepared(boolean startAfterPrepared) {
        super.setStartAfterPrepared(startAfterPrepared);

    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // The base copies its own shared fields; the casts require both players to be SampleVideo,
        // otherwise a ClassCastException is thrown.
        super.cloneParams(from, to);
        SampleVideo sf = (SampleVideo) from;
        SampleVideo st = (SampleVideo) to;
        st.onDlnaListener = sf.onDlnaListener;
        st.currentSpeedPosition = sf.currentSpeedPosition;
        st.mWifiNotifyShow = sf.mWifiNotifyShow;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The base returns the new full screen player, or null, in which case nothing is copied.
        // Flags are copied first and the posted resolve calls then apply them to the new view.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            SampleVideo sampleVideo = (SampleVideo) gsyBaseVideoPlayer;
            sampleVideo.getTitleTextView().setVisibility(View.VISIBLE);
            sampleVideo.ignore = ignore;
            sampleVideo.setmWifiNotifyShow(ismWifiNotifyShow());
            sampleVideo.setmDlnaShow(ismDlnaShow());
            sampleVideo.resolveDlnaView();
            sampleVideo.resolveWifiNotifyShow();
            this.llSpeed.setVisibility(GONE);
            // After a speed is picked the label is no longer 倍速, so the full screen label is
            // rebuilt from speeds at currentSpeedPosition; index 3 gives 1.5X.
            if (!this.mSwitchSize.getText().toString().equals("倍速")) {
                sampleVideo.mSwitchSize.setText(String.valueOf(speeds.get(currentSpeedPosition)) + "X");
            }
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Reverse of startWindowFullscreen: the full screen player passed in is the source and
        // this normal player receives its ignore and flags.
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        this.llSpeed.setVisibility(GONE);
        if (gsyVideoPlayer != null) {
            SampleVideo sampleVideo = (SampleVideo) gsyVideoPlayer;
            this.ignore = sampleVideo.ignore;
            sampleVideo.getTitleTextView().setVisibility(View.INVISIBLE);
            this.setmWifiNotifyShow(sampleVideo.ismWifiNotifyShow());
            this.setmDlnaShow(sampleVideo.ismDlnaShow());
            this.resolveWifiNotifyShow();
            this.resolveDlnaView();
            // The label is rebuilt from this instance's currentSpeedPosition whenever the full
            // screen label shows a chosen speed.
            if (!sampleVideo.mSwitchSize.getText().toString().equals("倍速")) {
                this.mSwitchSize.setText(String.valueOf(speeds.get(currentSpeedPosition)) + "X");
            }
        }
    }

    @Override
    protected void createNetWorkState() {
    }


    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, VISIBLE);
        // The cast button is hidden while preparing and shown again once playing.
        setViewShowState(ivPlayTou, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(ivPlayTou, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // The start button stays visible in every clear state overridden here, including when the
        // overlay or speed list is shown.
        setViewShowState(mStartButton, VISIBLE);
    }


    @Override
    public void onPrepared() {
        super.onPrepared();
        // forceChange lets a zero progress through, so the bar is reset to 0 when a new video is
        // prepared.
        setTextAndProgress(0, true);
    }


    @Override
    protected void setTextAndProgress(int secProgress) {
        setTextAndProgress(secProgress, false);
    }

    protected void setTextAndProgress(int secProgress, boolean forceChange) {
        int position = this.getCurrentPositionWhenPlaying();
        int duration = this.getDuration();
        // Percentage played; for example position 30000 ms of 120000 ms gives 25. A duration of 0
        // is replaced by 1 so the division cannot fail.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        this.setProgressAndTime(progress, secProgress, position, duration, forceChange);
    }

    /**
     * The listener is told only while mCurrentState is CURRENT_STATE_PLAYING, the state tv_continue
     * sets through setStateAndUi. The bars and time labels update only when all three views exist.
     */
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        if (mGSYVideoProgressListener != null && this.mCurrentState == CURRENT_STATE_PLAYING) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, currentTime, totalTime);
        }

        if (mProgressBar != null && mTotalTimeTextView != null && mCurrentTimeTextView != null) {
            // A zero progress is written only when forced, so an update where the position is not
            // yet known does not reset the bar, and the bar is left alone while the user drags it.
            if (!mTouchingProgressBar && !(progress == 0 && !forceChange)) {
                mProgressBar.setProgress(progress);
            }

            // A positive buffered percentage from the manager replaces the value passed in.
            if (getGSYVideoManager().getBufferedPercentage() > 0) {
                secProgress = getGSYVideoManager().getBufferedPercentage();
            }

            // Values above 94 are rounded up to 100, so 95 fills the secondary bar completely.
            if (secProgress > 94) {
                secProgress = 100;
            }
            setSecondaryProgress(secProgress);
            mTotalTimeTextView.setText(CommonUtil.stringForTime(totalTime));
            // A zero current time leaves the previous text in place.
            if (currentTime > 0) {
                mCurrentTimeTextView.setText(CommonUtil.stringForTime(currentTime));
            }

            if (mBottomProgressBar != null) {
                if (!(progress == 0 && !forceChange)) {
                    mBottomProgressBar.setProgress(progress);
                }

                setSecondaryProgress(secProgress);
            }
        }
    }


    @Override
    protected void updateStartImage() {

        // Playing shows iv_video_play; error and every other state show iv_video_pause.
        if (mStartButton instanceof ImageView) {

            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.mipmap.iv_video_play);
            } else if (mCurrentState == GSYVideoView.CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.mipmap.iv_video_pause);
            } else {
                imageView.setImageResource(R.mipmap.iv_video_pause);
            }
        }
    }


    @Override
    public void onBufferingUpdate(final int percent) {
        Log.e("gsyvideo", percent + "");
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_PREPAREING) {
                    if (percent != 0) {
                        setTextAndProgress(percent);
                        mBufferPoint = percent;
                        Debuger.printfLog("Net speed: " + getNetSpeedText() + " percent " + percent);
                    }
                    if (mProgressBar == null) {
                        return;
                    }
                    if (mLooping && mHadPlay && percent == 0 && mProgressBar.getProgress() >= mProgressBar.getMax() - 1) {
                        loopSetProgressAndTime();
                    }
                }
            }
        });
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        Log.e("gsyvideo", "onVideoPause");
    }


    @Override
    public void onVideoResume() {
        super.onVideoResume();
        Log.e("gsyvideo", "onVideoResume");
    }

    @Override
    protected void onClickUiToggle() {
        super.onClickUiToggle();
        // Toggling the controls always hides the speed list as well.
        llSpeed.setVisibility(GONE);
    }

    private void showSwitchSpeedDialog() {
        if (!mHadPlay) {
            return;
        }

        onClickUiToggle();

        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_paly_speen, null);
        RecyclerView rvSpeed = view.findViewById(R.id.rv_play_speed);
        rvSpeed.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BaseQuickAdapter<Float, BaseViewHolder>(R.layout.item_speed, speeds) {

            @Override
            protected void convert(BaseViewHolder helper, Float item) {
                if (helper.getPosition() == currentSpeedPosition) {
                    helper.setTextColor(R.id.tv_speed, getResources().getColor(R.color.color_21B8FF));
                } else {
                    helper.setTextColor(R.id.tv_speed, getResources().getColor(R.color.white));
                }
                helper.setText(R.id.tv_speed, item + "x");
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentSpeedPosition = position;
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    TextView textView = (TextView) adapter.getViewByPosition(i, R.id.tv_speed);
                    if (i == position) {
                        textView.setTextColor(getResources().getColor(R.color.color_21B8FF));
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                setPlaySpeed(speeds.get(position));
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        adapter.bindToRecyclerView(rvSpeed);
        rvSpeed.setAdapter(adapter);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setHeight(mThumbImageViewLayout.getHeight());
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.showAtLocation(mThumbImageViewLayout, Gravity.RIGHT | Gravity.TOP, 0, DensityUtil.dp2px(44) + ImmersionBar.getStatusBarHeight(CommonUtil.getActivityContext(getContext())));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    private PopupWindow mPopWindow;


    /**
     * Updates the label, for example 1.25f becomes 1.25X, then applies the speed to playback.
     */
    private void setPlaySpeed(float speed) {
        this.mSwitchSize.setText(speed + "X");
        setSpeedPlaying(speed, true);
    }
}
