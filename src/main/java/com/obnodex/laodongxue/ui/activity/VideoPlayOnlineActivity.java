/*
 * Runs the screen for watching one live session, built from a KeyBean passed in the launching
 * intent. It fills a two-tab pager with a chat fragment and a notice fragment, then uses the
 * live-info status string to either start the GSY player at once or show a status panel.
 * getLiveInfo refetches the info: the first success after a "0" status runs a ten-second countdown
 * before initVideo, and any later success plays at once. The isPlay and isPause flags and
 * orientationUtils are shared between playback, rotation and teardown, and onDestroy cancels the
 * timer, unregisters the websocket network receiver and releases the players.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.BaseVideoPlayActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.ui.fragment.video.VideoChatFragment;
import com.obnodex.laodongxue.ui.fragment.video.VideoNoticeFragment;
import com.obnodex.laodongxue.widget.EnhanceTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.extensions.IExtension;
import org.java_websocket.protocols.IProtocol;
import org.java_websocket.protocols.Protocol;

/**
 * CancelAdapt is the AutoSize marker interface that turns off that library's screen-size
 * adaptation for this activity.
 */
public final class VideoPlayOnlineActivity extends BaseVideoPlayActivity implements CancelAdapt {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer detailPlayer;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tl_tabs)
    EnhanceTabLayout tabLayout;
    @BindView(R.id.tv_online_title)
    TextView tvTitle;
    @BindView(R.id.ll_status)
    LinearLayout rlStatus;
    @BindView(R.id.iv_online_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Parallel to titles: the adapter takes the page from this list and the tab text from titles,
     * so both must keep the same length and order.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private OrientationUtils orientationUtils;
    private KeyBean keyBean;
    /**
     * Set to true only in onPrepared and never cleared here; onConfigurationChanged and onDestroy
     * check it before touching the player.
     */
    private boolean isPlay;
    private boolean isPause;
    private VideoChatFragment videoChatFragment;
    private VideoNoticeFragment videoMessageFragment;
    private boolean isUnLine = false;
    /**
     * While true, the next successful getLiveInfo starts the countdown instead of playing;
     * initStatus sets it from the status string.
     */
    private boolean isStartCountDown = true;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_online;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        Debuger.enable();
        initWebSocket();
        // The activity needs the "liveinfo" extra; without it the keyBean calls below throw.
        keyBean = (KeyBean) getIntent().getSerializableExtra("liveinfo");
        videoChatFragment = VideoChatFragment.newInstance(keyBean.getLiveInfo().getLiveid(),
                keyBean.getLiveInfo().getUserid());
        fragments.add(videoChatFragment);
        // TextUtils.isEmpty treats null as empty, so a missing announcement reaches the fragment
        // as "".
        videoMessageFragment = VideoNoticeFragment.newInstance(TextUtils.isEmpty(keyBean.getLiveInfo().getAnnouncement()) ? ""
                : keyBean.getLiveInfo().getAnnouncement());
        fragments.add(videoMessageFragment);
        titles.add(getResources().getString(R.string.video_tab_chat));
        titles.add(getResources().getString(R.string.video_tab_message));
        // getCount comes from fragments and getPageTitle from titles, so index 0 is chat and index
        // 1 is notice.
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
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(titles.get(i));
        }
        // The page listener moves the tab selection on swipe, and setupWithViewPager links tab
        // taps back to the pager.
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));
        tabLayout.setupWithViewPager(vpContent);
        tvTitle.setText(keyBean.getLiveInfo().getTitle());
        videoChatFragment.setUserList(keyBean.getUserList());
        // Must run last, because it reads the keyBean loaded above and may start playback on
        // detailPlayer.
        initStatus();
    }

    @Override
    protected void initData() {

    }

    public void getLiveInfo(String liveid) {
        RequestUtils.getLiveInfo(this, liveid, new MyObserver<KeyBean>(this, false) {
            @Override
            public void onSuccess(KeyBean keyBean) {
                // Replaces the intent's KeyBean, so the countdown and initVideo use the refreshed
                // play URL and title.
                VideoPlayOnlineActivity.this.keyBean = keyBean;
                // On the first success the countdown starts and the flag is cleared, so a second
                // call, for example a repeat startCountDown, skips the countdown and plays at
                // once.
                if (isStartCountDown) {
                    ivStatus.setImageResource(R.mipmap.iv_online_countdown);
                    countDown();
                    isStartCountDown = false;
                } else {
                    rlStatus.setVisibility(View.GONE);
                    initVideo(VideoPlayOnlineActivity.this.keyBean.getLiveInfo().getPlayurl(),
                            VideoPlayOnlineActivity.this.keyBean.getLiveInfo().getTitle());
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure no state changes and isStartCountDown keeps its value, so a retry
                // behaves like the first attempt.
                Toast.makeText(VideoPlayOnlineActivity.this, "请求失败请刷新重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initStatus() {
        // Status "1" plays at once, "0" shows the not-started panel and arms the countdown, and
        // any other value shows the teacher-not-live panel without arming it; equals needs a
        // non-null status.
        if (keyBean.getLiveInfo().getIstrue().equals("1")) {
            isStartCountDown = false;
            initVideo(keyBean.getLiveInfo().getPlayurl(),
                    keyBean.getLiveInfo().getTitle());
        } else if (keyBean.getLiveInfo().getIstrue().equals("0")) {
            isStartCountDown = true;
            rlStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.iv_online_no_time);
            tvStatus.setText("直播尚未开始哦!");
        } else {
            isStartCountDown = false;
            rlStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(R.mipmap.iv_online_no_start);
            tvStatus.setText("老师暂未开播哦！");
        }
    }

    public void startCountDown() {
        // Does not start the timer directly; it refetches the live info, and the timer only starts
        // if that request succeeds while isStartCountDown is still true.
        getLiveInfo(keyBean.getLiveInfo().getLiveid());
    }

    public void stopOnLine() {
        // Shows the ended panel, leaves fullscreen, disables rotation, then releases the shared
        // GSY manager and this view's player.
        rlStatus.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.mipmap.iv_online_unline);
        tvStatus.setText("老师已经下播啦！");
        if (detailPlayer != null && detailPlayer.isIfCurrentIsFullscreen()) {
            orientationUtils.backToProtVideo();
        }
        if (orientationUtils != null) {
            orientationUtils.setEnable(false);
        }
        GSYVideoManager.releaseAllVideos();
        if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().release();
        }
    }

    private void countDown() {
        // Runs 10000 ms with a tick every 1000 ms; the label shows whole seconds left, so a tick
        // at 7400 ms shows 7.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvStatus.setText("开播倒计时" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // When the timer ends it hides the panel and starts playback with the keyBean that
                // getLiveInfo stored.
                rlStatus.setVisibility(View.GONE);
                initVideo(keyBean.getLiveInfo().getPlayurl(),
                        keyBean.getLiveInfo().getTitle());
            }
        }.start();


    }

    @OnClick({R.id.iv_online_back, R.id.iv_online_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_online_back:
                finish();
                break;
            case R.id.iv_online_refresh:
                // A restart happens only while the status panel is hidden, so during the countdown
                // or the not-started and ended panels this button does nothing.
                if (detailPlayer != null && !rlStatus.isShown()) {
                    detailPlayer.startPlayLogic();
                    rlStatus.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initWebSocket() {
//连接配置
        WebSocketSetting setting = new WebSocketSetting();
//连接地址，必填
        setting.setConnectUrl("ws://live.example");
//设置连接超时时间
        setting.setConnectTimeout(15 * 1000);
//设置心跳间隔时间
        setting.setConnectionLostTimeout(10);
        // The handshake uses protocol draft 6455 with no extensions and offers only the
        // "echo-protocol" subprotocol.
        setting.setDraft(new Draft_6455(Collections.<IExtension>emptyList(), Collections.<IProtocol>singletonList(new Protocol("echo-protocol"))));
//设置断开后的重连次数
        setting.setReconnectFrequency(100);
//设置是否监测网络变化，当网络变化时调用重连方法
        setting.setReconnectWithNetworkChanged(true);

//通过 init 方法初始化默认的 WebSocketManager 对象并启动连接
        WebSocketHandler.init(setting).start();
        // The receiver is tied to this activity and is unregistered in onDestroy.
        WebSocketHandler.registerNetworkChangedReceiver(this);
    }

    /**
     * Each call builds a new OrientationUtils over detailPlayer and restarts playback, so calling
     * it again replaces the earlier rotation helper.
     */
    public void initVideo(String playUrl, String title) {
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_banner_error);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Touch gestures are on and auto-rotation is off. Fullscreen follows the video size,
        // fullscreen can be locked, and the stream is not cached.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(playUrl)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Marks playback as started, which lets onConfigurationChanged forward
                        // rotations and lets onDestroy release the player.
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    //配合下方的onConfigurationChanged
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(detailPlayer);

        // The custom fullscreen handler rotates through orientationUtils first and then opens the
        // player's fullscreen window, hiding both the action bar and the status bar.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();

                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(VideoPlayOnlineActivity.this, true, true);
            }
        });

        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // Goes back to portrait first. If the player was in fullscreen, backFromWindowFull closes
        // that window and the back press stops there; otherwise the activity finishes.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Pauses playback before the activity pause. isPause then keeps onConfigurationChanged
        // from resizing a paused player.
        detailPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        detailPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WebSocketHandler.unRegisterNetworkChangedReceiver(this);
        // Canceling stops onFinish from calling initVideo after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        GSYVideoManager.releaseAllVideos();
        // Only a player that reached onPrepared is released here, after the global release above.
        if (isPlay) {
            if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
                detailPlayer.getCurrentPlayer().release();
            }
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        Log.e("viddeo", (orientationUtils != null && orientationUtils.isEnable()) + "");
        // Rotation goes to the player only while it is playing and not paused; otherwise the
        // change is ignored.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
            // If the status panel is visible, for example after stopOnLine, rotation is turned off
            // and all players are released instead of staying in fullscreen.
            if (rlStatus.isShown()){
                orientationUtils.setEnable(false);
                orientationUtils.releaseListener();
                GSYVideoManager.releaseAllVideos();
                if (detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
                    detailPlayer.getCurrentPlayer().release();
                }
            }
        }
    }

}
