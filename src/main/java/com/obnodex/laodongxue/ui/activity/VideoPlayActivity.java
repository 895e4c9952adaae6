/*
 * Plays one course video in the local GSY player, can cast that video to a Lelink device with its
 * own control panel, and shows two tabs (description and video list) plus a document WebView that
 * slides over the player. initView builds the tabs, the WebView, the cast seek bar and the Lelink
 * listener, and initData then fetches the course by tid; the success handler configures the player
 * and stores the url to cast. Picking a device in DeviceActivity comes back through
 * onActivityResult, which connects, pauses local playback and shows rlDlna. A later
 * connect-success callback calls play() to send the url to the device. The stop button then
 * resumes local playback where the cast stopped. The flags isPause, isTouComplete and
 * isChangeUrlWhenTou and the cast positions are shared by the callbacks, the click handler and the
 * lifecycle methods, and rlDlna being visible serves as the casting state.
 */
package com.obnodex.laodongxue.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.BaseVideoPlayActivity;
import com.obnodex.laodongxue.helper.TimeFormat;
import com.obnodex.laodongxue.helper.WebViewLifecycleUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.PlayVideoInfoBean;
import com.obnodex.laodongxue.ui.fragment.video.VideoListFragment;
import com.obnodex.laodongxue.ui.fragment.video.VideoMessageFragment;
import com.obnodex.laodongxue.widget.EnhanceTabLayout;
import com.obnodex.laodongxue.widget.video.SampleVideo;
import com.obnodex.lelink.IUIUpdateListener;
import com.obnodex.lelink.LelinkHelper;
import com.obnodex.lelink.bean.MessageDeatail;
import com.obnodex.lelink.utils.Logger;
import com.obnodex.lelink.utils.ToastUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implements the player's cast listener (playTou, seek) and the seek bar listener for the cast
 * progress bar; CancelAdapt takes this screen out of AutoSize scaling.
 */
public final class VideoPlayActivity extends BaseVideoPlayActivity implements CancelAdapt, SampleVideo.OnDlnaListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = VideoPlayActivity.class.getSimpleName();

    @BindView(R.id.video_player)
    SampleVideo videoPlayer;

    @BindView(R.id.dlna_start)
    ImageView dlnaStart;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.dlna_current)
    TextView tvDlnaCurrent;

    @BindView(R.id.dlna_total)
    TextView tvDlnaTotal;

    @BindView(R.id.dlna_progress)
    SeekBar sbDlna;

    @BindView(R.id.rl_dlna)
    RelativeLayout rlDlna;

    @BindView(R.id.tl_tabs)
    EnhanceTabLayout tabLayout;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.web_doc)
    BridgeWebView mWebView;

    @BindView(R.id.rl_doc)
    RelativeLayout rlDoc;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(R.id.iv_doc_large)
    ImageView ivDocLarge;

    @BindView(R.id.iv_doc_close)
    ImageView ivDocClose;

    /**
     * fragments and titles are parallel lists: index 0 is the message tab and index 1 the list
     * tab, and the adapter and tab loop both rely on that order.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Read from the intent. It is sent with the info request and used to pick which returned task
     * is played.
     */
    private String tid;
    private VideoMessageFragment messageFragment;
    private VideoListFragment listFragment;

    OrientationUtils orientationUtils;
    private LelinkHelper mLelinkHelper;
    /**
     * Shared between the activity lifecycle and the cast controls: onPause sets it and onResume
     * clears it, and play() and the start button read it to choose between resuming the device and
     * sending the url again.
     */
    private boolean isPause;
    /**
     * Set once the local player first reports prepared; onConfigurationChanged only forwards
     * rotation after that.
     */
    private boolean isPlay;
    /**
     * Url sent to the cast device: set from the matching task's resource when data loads, and
     * replaced by changePlayUrl while casting.
     */
    private String touUrl;
    /**
     * Last url loaded into the document WebView; loadUrl compares against it so the same page is
     * not reloaded.
     */
    private String curentLoadUrl = "";
    /**
     * Cast positions come from position-update callbacks and are treated as seconds: they are
     * formatted with secToTime and multiplied by 1000 before local seekTo.
     */
    private long touCurPosition;
    private long touDurPosition;

    /**
     * 点播是否播放完
     */
    private boolean isTouComplete = false;

    /**
     * 投屏完成，是否改变投屏过程中换账视频的url
     * 一旦投屏过程中，切换视频，就退出投屏，回到手机端
     */
    private boolean isChangeUrlWhenTou = false;

    @Override
    protected void initView() {
        Debuger.enable();
        // If the extra is missing, tid is null; no task then matches in getPlayVideoInfo and the
        // list opens at index 0.
        tid = getIntent().getStringExtra("tid");

        messageFragment = VideoMessageFragment.newInstance();
        fragments.add(messageFragment);
        listFragment = VideoListFragment.newInstance();
        fragments.add(listFragment);

        titles.add(getResources().getString(R.string.video_tab_message));
        titles.add(getResources().getString(R.string.video_tab_list));

        // The adapter hands out the fragments created above rather than building new ones, so
        // messageFragment and listFragment stay the instances later filled by getPlayVideoInfo.
        vpContent.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // EnhanceTabLayout gets one tab per title. The page listener then keeps its inner
        // TabLayout in step with swipes, and setupWithViewPager links taps back to the pager.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(titles.get(i));
        }
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(vpContent);

        initWebView();

        videoPlayer.setOnDlnaListener(this);
        // Initial max from the local player; each cast position update replaces it with the
        // device's duration.
        sbDlna.setMax(videoPlayer.getDuration());
        sbDlna.setOnSeekBarChangeListener(this);

        // Set up after the views because the listener writes to tvStatus, sbDlna and the time
        // labels.
        initLelinkHelper();
    }

    private void initLelinkHelper() {
        // The helper is obtained with the application context and this screen's listener is
        // installed on it; onDestroy removes it again.
        mLelinkHelper = LelinkHelper.getInstance(getApplicationContext());
        mLelinkHelper.setUIUpdateListener(mUIUpdateListener);
    }

    /**
     * Connecting is asynchronous: success arrives as STATE_CONNECT_SUCCESS in mUIUpdateListener,
     * which is what starts casting.
     */
    private void connect(LelinkServiceInfo info) {
        Logger.test(TAG, "connect click:" + info.getName());
        if (mLelinkHelper != null) {
            mLelinkHelper.connect(info);
        } else {
            ToastUtil.show(this, "未初始化或未选择设备");
        }
    }

    /**
     * Receives every cast event from the helper and mirrors it into the rlDlna panel and the cast
     * flags. Branches with bare numeric codes only log or do nothing.
     */
    private IUIUpdateListener mUIUpdateListener = new IUIUpdateListener() {
        @Override
        public void onUpdate(int action, MessageDeatail mMessageDetail) {
            Logger.d(TAG, "onUpdateText : " + mMessageDetail.text + "\n\n");
            Logger.d(TAG, "IUIUpdateListener state:" + action + " text:" + mMessageDetail.text);
            switch (action) {
                case STATE_CONNECT_SUCCESS:
                    Logger.test(TAG, "connect success:" + mMessageDetail.text);
                    // Playback on the device starts only here, after the connection exists, via
                    // play().
                    play();
                    break;

                case 11:
                    break;

                case 12:
                    break;

                // Clearing isTouComplete means a stop after replay does not end local playback as
                // completed.
                case STATE_PLAY:
                    Logger.test(TAG, "callback play");
                    isPause = false;
                    isTouComplete = false;
                    tvStatus.setText("正在播放");
                    Logger.d(TAG, "ToastUtil 开始播放");
                    dlnaStart.setImageResource(R.mipmap.iv_video_play);
                    break;

                case STATE_PAUSE:
                    Logger.test(TAG, "callback pause");
                    Logger.d(TAG, "ToastUtil 暂停播放");
                    isPause = true;
                    dlnaStart.setImageResource(R.mipmap.iv_video_pause);
                    break;

                // Marks the cast as finished so the stop button calls onAutoCompletion on the
                // local player instead of resuming it.
                case 22:
                    isTouComplete = true;
                    Logger.test(TAG, "callback completion");
                    Logger.d(TAG, "ToastUtil 播放完成");
                    tvStatus.setText("播放完成");
                    dlnaStart.setImageResource(R.mipmap.iv_video_pause);
                    break;

                case STATE_STOP:
                    Logger.test(TAG, "callback stop");
                    isPause = false;
                    Logger.d(TAG, "ToastUtil 播放结束");
                    break;

                case STATE_SEEK:
                    Logger.test(TAG, "callback seek:" + mMessageDetail.text);
                    Logger.d(TAG, "ToastUtil seek完成:" + mMessageDetail.text);
                    break;

                case STATE_POSITION_UPDATE:
                    Logger.test(TAG, "callback position update:" + mMessageDetail.text);
                    // obj is a long array of {duration, current}. For example {600, 75} shows 75
                    // of 600 on the bar and passes 75 and 600 to secToTime for the two labels.
                    long[] progress = (long[]) mMessageDetail.obj;
                    touDurPosition = progress[0];
                    touCurPosition = progress[1];
                    Logger.d(TAG, "ToastUtil 总长度：" + touDurPosition + " 当前进度:" + touCurPosition);
                    sbDlna.setProgress((int) touCurPosition);
                    sbDlna.setMax((int) touDurPosition);
                    tvDlnaCurrent.setText(TimeFormat.secToTime((int) touCurPosition));
                    tvDlnaTotal.setText(TimeFormat.secToTime((int) touDurPosition));
                    break;

                // Only the status text changes; the panel stays open until the user stops casting.
                case STATE_PLAY_ERROR:
                    Logger.test(TAG, "callback error:" + mMessageDetail.text);
                    tvStatus.setText("投屏出错，请退出重试");
                    break;

                case STATE_LOADING:
                    Logger.test(TAG, "callback loading");
                    isPause = false;
                    Logger.d(TAG, "ToastUtil 开始加载");
                    break;

                case 28:
                    Logger.test(TAG, "input screencode");
                    break;
                case 29:
                    Logger.test(TAG, "unsupport relevance data");
                    break;
                case 30:
                    Logger.test(TAG, "unsupport relevance data");
                    break;
            }
        }
    };

    /**
     * rlDlna being shown counts as casting. touUrl and the flag are set, and a paused cast is
     * taken as not paused, before play() so the device gets the new url and stopping the cast
     * later plays the switched video locally. The local player is loaded with the same url so
     * both sides stay on one video.
     */
    public void changePlayUrl(String url, String videoTitle) {
        if (rlDlna.isShown()) {// 如果投屏状态
            //保存切换后视频的url, 用于停止投屏时进行播放
            touUrl = url;
            isChangeUrlWhenTou = true;
            isPause = false;
            //投屏播放切换后的url
            play();
            //开启切换
            videoPlayer.playNext(url, videoTitle, false);
        } else {
            videoPlayer.playNext(url, videoTitle, true);
        }
    }

    /**
     * Shows the enlarge button and slides rlDoc from 0 to llBottom's height. A repeated call with
     * the same url replays the slide but skips loadUrl, so the page keeps its scroll and state.
     */
    public void loadUrl(String url) {

        if (mWebView != null) {//判断docview是否创建
            ivDocLarge.setVisibility(View.VISIBLE);
            startAnimator(0, llBottom.getHeight());
            //特别注意docview当前页面，当前不是加载url的时候才加载
            mWebView.removeAllViews();// 移除可能残留的视图
            if (!url.equals(curentLoadUrl)) {
                mWebView.loadUrl(url);
                curentLoadUrl = url;
            }


        }
    }

    /**
     * The connected-device list is read once up front so each cast branch checks the same
     * snapshot; infos stays null when the helper has been released.
     */
    @OnClick({R.id.dlna_start, R.id.tv_stop, R.id.tv_add_volume, R.id.tv_sub_volume, R.id.tv_change_device, R.id.iv_doc_large, R.id.iv_doc_close})
    public void onClick(View v) {
        List<LelinkServiceInfo> infos = null;
        if (mLelinkHelper != null) {
            infos = mLelinkHelper.getConnectInfos();// 获取当前已连接的设备列表
        }

        switch (v.getId()) {
            // The panel is hidden even without a connected device, and local playback is then
            // restored in one of three ways depending on how casting ended.
            case R.id.tv_stop://                停止投屏
                if (mLelinkHelper != null && infos != null && !infos.isEmpty()) {
                    Logger.test(TAG, "stop click");
                    mLelinkHelper.stop();
                } else {
                    ToastUtils.show("请先连接设备");
                }
                rlDlna.setVisibility(View.GONE);// 隐藏投屏控制
                if (videoPlayer != null) {
                    // After a switch during casting, the local player already holds the new url
                    // from playNext, so it is started and moved to the cast position.
                    if (isChangeUrlWhenTou) {
                        //一旦投屏过程中，切换视频，就退出投屏，回到手机端播放
                        isChangeUrlWhenTou = false;
                        // Off Wi-Fi the player is told to start once prepared and shows its Wi-Fi
                        // notice; the return also skips the position reset below.
                        if (!CommonUtil.isWifiConnected(this)) {
                            videoPlayer.setStartAfterPrepare(true);
                            videoPlayer.showWifiNotify();
                            return;
                        }
                        videoPlayer.getCurrentPlayer().startAfterPrepared();
                        // Seconds to milliseconds: a cast position of 75 seeks the local player to
                        // 75000.
                        videoPlayer.getCurrentPlayer().seekTo(touCurPosition * 1000);
                    } else if (isTouComplete) {
                        //点播完成
                        videoPlayer.getCurrentPlayer().onAutoCompletion();
                    } else {
                        //移动网并且不允许播放
                        if (!CommonUtil.isWifiConnected(this)) {
                            // Off Wi-Fi and without a switch, the local player stays paused and
                            // the cast positions are kept.
                            return;
                        }
                        //点播退出
                        videoPlayer.getCurrentPlayer().seekTo(touCurPosition * 1000);
                        // The local resume is posted 800 ms after the seek instead of running
                        // right after it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                videoPlayer.getCurrentPlayer().onVideoResume(false);
                            }
                        }, 800);
                    }
                }
                // Reset so the next cast session starts from zero rather than the previous stop
                // point.
                touCurPosition = 0;
                touDurPosition = 0;
                break;

            // infos is only non-null when the helper exists, so the helper calls here cannot run
            // without one. isPause is flipped at once, and the play and pause callbacks later set
            // it and the icon again.
            case R.id.dlna_start://               开始或者继续播放
                if (infos != null && !infos.isEmpty()) {
                    if (isPause) {
                        Logger.test(TAG, "resume click");
                        isPause = false;
                        mLelinkHelper.resume();
                    } else {
                        isPause = true;
                        mLelinkHelper.pause();
                    }
                } else {
                    ToastUtils.show("请先连接设备");
                }

                break;

            case R.id.tv_add_volume://                增加音量
                if (mLelinkHelper != null && infos != null && !infos.isEmpty()) {
                    Logger.test(TAG, "volumeUp click");
                    mLelinkHelper.voulumeUp();
                } else {
                    ToastUtils.show("请先连接设备");
                }
                break;
            case R.id.tv_sub_volume://          降低音量
                if (mLelinkHelper != null && infos != null && !infos.isEmpty()) {
                    Logger.test(TAG, "volumeDown click");
                    mLelinkHelper.voulumeDown();
                } else {
                    ToastUtils.show("请先连接设备");
                }

                break;
            // Uses the same request code as playTou, so a new device choice goes through the same
            // onActivityResult path.
            case R.id.tv_change_device://         切换设备
                Intent intent = new Intent(this, DeviceActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_doc_large://          放大文档
                docFull();
                break;
            case R.id.iv_doc_close://          缩小文档
                docSmall();
                break;

        }
    }

    /**
     * 恢复/播放
     */
    private void play() {
        // 未初始化或未选择设备
        if (mLelinkHelper == null) {
            ToastUtils.show("未初始化或未选择设备");
            return;
        }

        // 当前连接信息
        List<LelinkServiceInfo> infos = mLelinkHelper.getConnectInfos();
        if (infos == null || infos.isEmpty()) {
            ToastUtils.show("请先连接设备");
            return;
        }

        // When not paused, touUrl is sent from the start. changePlayUrl clears isPause before
        // calling here so the device loads the new url instead of resuming the old one.
        if (isPause) {
            Logger.test(TAG, "resume click");
            isPause = false;
            mLelinkHelper.resume();
        } else {
            Logger.test(TAG, "play click");
            mLelinkHelper.playNetMedia(touUrl, 102, null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    // 屏幕滑动停留在哪里便seek到哪里
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger lifts, since onProgressChanged does nothing. The bar is in
        // the device's units because position updates set both its max and its progress.
        mLelinkHelper.seekTo(seekBar.getProgress());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Cast seeking is done through the rlDlna seek bar instead of this callback.
     */
    @Override
    public void seek(int position) {
    }

    //放大doc
    public void docFull() { //滑动
        // 从llBottom的高度放大到llBottom+视频播放器的高度
        ivDocLarge.setVisibility(View.GONE);
        // Grows rlDoc from the bottom area's height to that plus the player's, e.g. 600 to 1000 px
        // with a 400 px player, so the document covers the player. Hiding ivDocLarge is what marks
        // this full state for docSmall.
        startAnimator(llBottom.getHeight(), llBottom.getHeight() + videoPlayer.getHeight());
    }

    // 缩小来回使用，doc隐藏和缩小都调用
    public void docSmall() {
        // ivDocLarge's visibility acts as the state flag: visible means the small state, so the
        // start height is llBottom alone. Both branches end at 0, so the document is hidden either
        // way.
        if (ivDocLarge.getVisibility() == View.VISIBLE) {//当前为缩小的情况
            startAnimator(llBottom.getHeight(), 0);
        } else {//当前为放大的情况
            //滑动前高度是llBottom+video,结束隐藏为0；
            startAnimator(llBottom.getHeight() + videoPlayer.getHeight(), 0);
        }

    }

    /**
     * 滑动效果启动
     *
     * @param fromHeight
     * @param toHeight
     */
    public void startAnimator(int fromHeight, int toHeight) {
        // Animates rlDoc's layout height over 300 ms by writing the params and requesting layout
        // on every frame. fromHeight must match the current height, or the panel jumps at the
        // start.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(fromHeight, toHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (int) valueAnimator.getAnimatedValue();
                rlDoc.getLayoutParams().height = curValue;
                rlDoc.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                rlDoc.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Builds the cover from the banner, configures and builds the GSY options onto videoPlayer,
     * and starts playback. Rotation and full screen stay off until the first onPrepared.
     */
    public void initVideoView(PlayVideoInfoBean.TaskdataBean taskdataBean) {
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(imageView, taskdataBean.getBanner());

        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Disabled here and enabled in onPrepared, so rotating before playback starts does
        // nothing.
        orientationUtils.setEnable(false);

        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(taskdataBean.getResourse())
                .setCacheWithPlay(false)
                .setNeedShowWifiTip(true)
                .setVideoTitle(taskdataBean.getTitle())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // isPlay is the gate onConfigurationChanged checks before handing rotation
                        // to the player.
                        isPlay = true;
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // Locking the screen disables rotation and unlocking enables it again;
                        // onConfigurationChanged then only sees rotations while unlocked.
                        if (orientationUtils != null) {
                            //配合下方的 onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(videoPlayer);

        // The back button was made visible for the option builder and is hidden again here; its
        // listener below still routes to onBackPressed.
        videoPlayer.startPlay();//进入页面自动开始播放，可以屏蔽掉
        videoPlayer.getBackButton().setVisibility(View.GONE);


        //全屏按钮
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                videoPlayer.startWindowFullscreen(VideoPlayActivity.this, true, true);
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * 获取视频数据
     */
    public void getPlayVideoInfo() {
        // On success every task is scanned. Each task whose tid matches configures the player and
        // sets touUrl, so with several matches the last one wins. For example, a match at index 2
        // of 5 opens the list with item 2 selected. With no match the player is not configured and
        // touUrl stays unset.
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", tid);
        RequestUtils.getVideoInfo(this, params, new MyObserver<PlayVideoInfoBean>(VideoPlayActivity.this) {
            @Override
            public void onSuccess(PlayVideoInfoBean data) {
                if (data != null) {

                    //设置现在播放哪套课程

                    int selectedIndex = 0;
                    if (data.getTaskdata() != null) {
                        for (int i = 0; i < data.getTaskdata().size(); i++) {
                            if (data.getTaskdata().get(i).getTid().equals(tid)) {
                                initVideoView(data.getTaskdata().get(i));
                                touUrl = data.getTaskdata().get(i).getResourse();
                                selectedIndex = i;

                            }
                        }

                    }
                    // The description and list tabs are filled whether or not a task matched.
                    messageFragment.setText(data.getDescription());
                    listFragment.setVideoData(data, selectedIndex);
                    setTitle(data.getTitle());

                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {

            }
        });

    }


    /**
     * Extends the bridge client so "yy:" bridge messages are still handled by the JS bridge. The
     * context is used to start outside activities.
     */
    class MyWebViewClient extends BridgeWebViewClient {

        private Context mContext;

        public MyWebViewClient(BridgeWebView webView, Context mContext) {
            super(webView);
            this.mContext = mContext;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e(TAG, "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "onPageFinished");
        }

        /**
         * The decoded url (the raw one if decoding fails) only chooses the handling; the raw url
         * is what is handed on. "yy:" urls go to the bridge base class; tel urls and urls
         * containing "csdn" open outside the app; all other urls stay in this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webdoc", "url地址为：" + url);
            String decoded = url;
            try {
                // URLDecoder throws IllegalArgumentException on malformed % escapes; catching it
                // keeps decoded equal to the raw url.
                decoded = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (decoded.trim().startsWith("yy:")) {
                return super.shouldOverrideUrlLoading(view, url);
            } else if (decoded.trim().startsWith("tel")) {//处理拨打电话的scheme
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            } else if (decoded.contains("csdn")) {//处理打开csdn的scheme
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
                return true;
            } else {//其它的url
                // Loading the url here and returning true keeps every other link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        }
    }


    /**
     * File-URL cross access is turned off, pinch zoom is enabled without on-screen controls, and
     * the bridge client gets the same BridgeWebView it serves.
     */
    private void initWebView() {
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);//去掉放大控件

        mWebView.setWebViewClient(new MyWebViewClient(mWebView, this));
        mWebView.setWebChromeClient(new MyChromeWebClient());

        // The cache mode is only set on KitKat and later, so each page load skips the HTTP cache
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 当加载html资源的时候不使用缓存
        }

    }

    /**
     * Both overrides only defer to the default behaviour; page progress and titles are not shown
     * anywhere.
     */
    public class MyChromeWebClient extends WebChromeClient {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        /**
         * html的title
         *
         * @param view
         * @param title
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    }

    /**
     * Called from the player's cast button. Rotation is frozen before DeviceActivity opens, and
     * the chosen device comes back in onActivityResult.
     */
    @Override
    public void playTou() {
        //请求投屏
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }
        Intent intent = new Intent(this, DeviceActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取需要投屏的设备信息
        if (resultCode == 3) {
            String info = data.getStringExtra("info");
            Gson gson = new Gson();
            LelinkServiceInfo leinfo = gson.fromJson(info, LelinkServiceInfo.class);
            Log.e(TAG, "leinfo" + leinfo.getName());
            //连接投屏
            connect(leinfo);
            //调用播放器，暂停播放
            if (videoPlayer != null) {
                videoPlayer.getCurrentPlayer().onVideoPause();
            }
            //退出全屏
            if (orientationUtils != null) {
                orientationUtils.backToProtVideo();
                //禁止转动
                orientationUtils.setEnable(false);
            }

            //显示投屏窗口
            rlDlna.setVisibility(View.VISIBLE);
            tvDlnaCurrent.setText("00:00");
            tvDlnaTotal.setText("00:00");
            sbDlna.setProgress(0);
            tvStatus.setText("正在连接");
        }
    }

    @Override
    protected void onPause() {
        //暂停播放
        WebViewLifecycleUtils.onPause(mWebView);
        // The local player is paused on every pause, including when DeviceActivity opens, and
        // isPause is set even while casting.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
        if (orientationUtils != null) {
            //禁用横竖屏
            orientationUtils.setEnable(false);
        }
    }

    @Override
    protected void onResume() {
        WebViewLifecycleUtils.onResume(mWebView);
        // Local playback and rotation only come back when the cast panel is hidden, so returning
        // to the screen during a cast keeps the phone silent.
        if (rlDlna.getVisibility() == View.GONE) {
            //未投屏时才继续本地播放
            videoPlayer.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        if (orientationUtils != null && rlDlna.getVisibility() == View.GONE) {
            //恢复可以横竖屏
            orientationUtils.setEnable(true);
        }
        // Cleared unconditionally, so after returning play() sends touUrl again instead of
        // resuming.
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down first, then all GSY players are released and the orientation
        // listener is removed.
        WebViewLifecycleUtils.onDestroy(mWebView);
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // Casting stops together with the screen; the listener is unregistered so no more
        // callbacks reach these views.
        if (mLelinkHelper != null) {// 退出/销毁投屏
            mLelinkHelper.stop();
            mLelinkHelper.setUIUpdateListener(null);
            mLelinkHelper = null;
            mUIUpdateListener = null;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is only passed to the player after it has prepared and while not paused;
        // otherwise the activity keeps its layout.
        if (isPlay && !isPause) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }


    @Override
    public void onBackPressed() {
        // Returns to portrait first. backFromWindowFull returning true means a full-window player
        // was closed, and the activity stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initData() {
        // Sends a learning-record log for this tid, then fetches the course data that configures
        // the player and tabs.
        sendLog("学习记录",tid,"2");
        getPlayVideoInfo();
    }

    @Override
    protected int getLayoutId() {
        // The layout and toolbar title view ids are handed to the base activity through these two
        // overrides.
        return R.layout.activity_video_play;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }


}
