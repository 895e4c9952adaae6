/*
 * Plays a recorded lecture as if it were live: the intent's KeyBean supplies the play URL, title,
 * start time, user list and announcement, and initView starts playback at the offset computed by
 * initStatus, next to a chat tab and a notice tab. A second path, startCountDown, fetches fresh
 * live info; the first successful fetch shows a 10-second countdown panel before playing from the
 * start, and later fetches play at once. The status panel rlStatus also acts as a gate: while it
 * is visible the refresh button does nothing, and rotation tears the player down. Each initVideo
 * call builds a new OrientationUtils, which stays disabled until the player reports it is
 * prepared.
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

public class VideoPseudoLiveActivity extends BaseVideoPlayActivity implements CancelAdapt {

    @BindView(R.id.video_player)
    StandardGSYVideoPlayer detailPlayer;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.tl_tabs)
    EnhanceTabLayout tabLayout;

    @BindView(R.id.tv_pseudo_live_title)
    TextView tvTitle;

    @BindView(R.id.ll_status)
    LinearLayout rlStatus;

    @BindView(R.id.iv_pseudo_live_status)
    ImageView ivStatus;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    private OrientationUtils orientationUtils;

    List<Fragment> fragments = new ArrayList<>();

    List<String> titles = new ArrayList<>();

    private VideoChatFragment videoChatFragment;

    private VideoNoticeFragment videoMessageFragment;

    private KeyBean keyBean;

    /**
     * Set once the player fires onPrepared; together with isPause it decides whether
     * onConfigurationChanged reacts and whether onDestroy releases the current player.
     */
    private boolean isPlay;

    /**
     * Follows the foreground state from onPause and onResume, so configuration changes are ignored
     * while the activity is paused.
     */
    private boolean isPause;

    private boolean isUnLine = false;

    /**
     * True until the first successful getLiveInfo; only that first response starts the countdown,
     * and later ones play immediately.
     */
    private boolean isStartCountDown = true;

    /**
     * Created by countDown and cancelled in onDestroy; it stays null if no countdown was ever
     * started.
     */
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_pseudo_live;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_pseudo_live_title;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Debuger.enable();//打开播放器log

        // The socket is started before the intent is read, and its network-change receiver is
        // paired with the unregister call in onDestroy.
        initWebSocket();
        // The activity needs a KeyBean under the "liveinfo" extra with its live info set, because
        // every later step dereferences it with no null check.
        keyBean = (KeyBean)getIntent().getSerializableExtra("liveinfo");
        videoChatFragment = VideoChatFragment.newInstance(keyBean.getLiveInfo().getLiveid(),keyBean.getLiveInfo().getUserid());
        fragments.add(videoChatFragment);
        // A null or empty announcement is passed as "", so the notice fragment always receives a
        // non-null string.
        videoMessageFragment = VideoNoticeFragment.newInstance(TextUtils.isEmpty(keyBean.getLiveInfo().getAnnouncement())?"":keyBean.getLiveInfo().getAnnouncement());
        fragments.add(videoMessageFragment);

        // Titles stay index-aligned with fragments, so position 0 is chat and position 1 is the
        // notice tab; the adapter reads both lists by the same position.
        titles.add(getResources().getString(R.string.video_tab_chat));
        titles.add(getResources().getString(R.string.video_tab_message));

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
        // Tabs are added from the titles list and then linked both ways: page swipes move the tab
        // selection, and setupWithViewPager makes tab taps switch pages.
        for (int i = 0; i < titles.size(); i++) {
            tabLayout.addTab(titles.get(i));
        }
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout.getTabLayout()));

        tabLayout.setupWithViewPager(vpContent);

        tvTitle.setText(keyBean.getLiveInfo().getTitle());

        // The chat fragment is seeded with the user list carried in the intent's KeyBean.
        videoChatFragment.setUserList(keyBean.getUserList());

        initStatus();
    }

    /**
     * Replaces keyBean with the server's copy, so the countdown or the immediate play uses the
     * fresh play URL and title; on failure the old keyBean stays and only a toast is shown.
     */
    public void getLiveInfo(String liveId){
        RequestUtils.getLiveInfo(this, liveId, new MyObserver<KeyBean>(this,false) {
            @Override
            public void onSuccess(KeyBean body) {
                keyBean = body;
                // Only the first response shows the countdown panel; once isStartCountDown is
                // false, a second call skips straight to playback from position 0.
                if(isStartCountDown){
                    rlStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.iv_online_countdown);
                    countDown();
                    isStartCountDown = false;
                }else{
                    rlStatus.setVisibility(View.GONE);
                    initVideo(keyBean.getLiveInfo().getPlayurl(), keyBean.getLiveInfo().getTitle(), 0);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                Toast.makeText(getActivity(),"请求失败请刷新重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The offset is now minus livetime (seconds, so times 1000) in ms; a live time 90 s ago gives
     * 90000.
     */
    public void initStatus(){
        long time = keyBean.getLiveInfo().getLivetime();
        long seekTime = System.currentTimeMillis() - time * 1000;
        initVideo(keyBean.getLiveInfo().getPlayurl(), keyBean.getLiveInfo().getTitle(), seekTime);
    }

    /**
     * Starts the countdown flow by issuing the request; the panel and timer appear only after
     * getLiveInfo succeeds.
     */
    public void startCountDown() {
        getLiveInfo(keyBean.getLiveInfo().getLiveid());
    }


    @OnClick({R.id.iv_pseudo_live_back, R.id.iv_pseudo_live_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pseudo_live_back:
                finish();
                break;
            case R.id.iv_pseudo_live_refresh:
                if (detailPlayer != null) {
                    // While the status panel is visible (countdown or offline), refresh is ignored
                    // so playback cannot restart over the panel.
                    if(rlStatus.isShown()){
                        return;
                    }else{
                        detailPlayer.startPlayLogic();
                        rlStatus.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * The connect timeout is 15 s, and the handler reconnects on its own, including after network
     * changes, using the echo-protocol subprotocol over the RFC 6455 draft.
     */
    private void initWebSocket() {
        WebSocketSetting setting = new WebSocketSetting();
        setting.setConnectUrl("ws://socket.example");
        setting.setConnectTimeout(15 * 1000);
        setting.setConnectionLostTimeout(10);
        setting.setDraft(new Draft_6455(Collections.<IExtension>emptyList(), Collections.<IProtocol>singletonList(new Protocol("echo-protocol"))));
        setting.setReconnectFrequency(100);
        setting.setReconnectWithNetworkChanged(true);

        WebSocketHandler.init(setting).start();
        WebSocketHandler.registerNetworkChangedReceiver(this);
    }

    /**
     * Runs again for every start or restart, so each call replaces orientationUtils and
     * reconfigures the same detailPlayer; seekTime is the start position in milliseconds.
     */
    public void initVideo(String url, String title,long seekTime) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_banner_error);

        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        // Rotation is driven by orientationUtils, so the player's own auto-rotate and landscape
        // lock are off. Playback starts seekTime ms in.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setThumbImageView(imageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(true)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setVideoTitle(title)
            .setSeekOnStart(seekTime)
            .setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    //开始播放了才能旋转和全屏
                    orientationUtils.setEnable(true);
                    isPlay = true;
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    if (orientationUtils != null) {
                        // Leaving full screen returns the activity to portrait.
                        orientationUtils.backToProtVideo();
                    }
                }
            })
            .setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    // Locking the player turns rotation off, and unlocking turns it back on.
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils.setEnable(!lock);
                    }
                }
            })
            .build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                orientationUtils.resolveByClick();
                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                detailPlayer.startWindowFullscreen(getActivity(), true, true);
            }
        });
        // Playback begins right after configuration, and the builder's seekOnStart applies the
        // offset.
        detailPlayer.startPlayLogic();
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // Runs for ten seconds and ticks every second; onTick shows whole seconds left, so 7400 ms
        // remaining shows 7, and onFinish plays keyBean's URL from 0 using the bean refreshed by
        // getLiveInfo.
        timer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvStatus.setText("开播倒计时"+(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                rlStatus.setVisibility(View.GONE);
                initVideo(keyBean.getLiveInfo().getPlayurl(), keyBean.getLiveInfo().getTitle(), 0);
            }
        };
        timer.start();
    }

    /**
     * Shows the offline panel, leaves full screen if needed, turns rotation off and releases all
     * players; with the panel now visible, refresh and rotation handling treat playback as
     * stopped.
     */
    public void stopOnLine(){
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

    @Override
    public void onBackPressed() {
        // Returns to portrait first, then lets GSYVideoManager consume the back press if it closed
        // a full-screen window; the activity finishes only when that does not happen.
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
        // The player pauses and resumes with the activity, and isPause is set after the superclass
        // call.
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
        // Teardown order matters: the network receiver is unregistered, any pending countdown is
        // stopped so its onFinish cannot start a video, and then the players and orientation
        // listener are released.
        super.onDestroy();
        WebSocketHandler.unRegisterNetworkChangedReceiver(this);
        if (timer != null) {
            timer.cancel();
        }
        GSYVideoManager.releaseAllVideos();
        // The current player is released here only if it ever reached onPrepared.
        if (isPlay && detailPlayer != null && detailPlayer.getCurrentPlayer() != null) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("viddeo", "" + orientationUtils.isEnable());
        // Configuration changes are passed to the player only while playback has started and the
        // activity is in the foreground.
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
            // If a status panel is showing, rotation instead shuts down playback and the
            // orientation listener, so no video runs under the panel.
            if (rlStatus.isShown()) {
                //屏幕旋转时等待状态隐藏旋转动画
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
