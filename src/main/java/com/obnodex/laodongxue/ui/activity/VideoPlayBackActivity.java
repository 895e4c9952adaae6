/*
 * Plays a recorded live lesson in a GSY video player. initView reads the KeyBean from the
 * "videoinfo" extra, sets the title and builds the player, which starts playing at once. Rotation
 * handling stays off until the video is prepared, and it is also off while the player is locked.
 * The lifecycle callbacks pause, resume and release the player, and isPlay and isPause decide
 * whether a rotation switches to fullscreen.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.BaseVideoPlayActivity;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 直播回放：播放一节直播课录下的视频（KeyBean 的 getVodurl()）
 */
public final class VideoPlayBackActivity extends BaseVideoPlayActivity implements CancelAdapt {

    private StandardGSYVideoPlayer detailPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Set once the video is prepared and never reset. It gates the release in onDestroy and the
     * rotation handling in onConfigurationChanged.
     */
    private boolean isPlay;
    /**
     * True between onPause and the next onResume.
     */
    private boolean isPause;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play_back;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        detailPlayer = findViewById(R.id.video_player);
        // JumpToPlayActivityUtil 放进来的是整个 KeyBean，且已确认回放地址不为空
        KeyBean keyBean = (KeyBean) getIntent().getSerializableExtra("videoinfo");
        // The extra and its live info must both be present; if either is null, this line throws.
        KeyBean.LiveInfoBean liveInfo = keyBean.getLiveInfo();
        setTitle(liveInfo.getTitle());
        initVideo(liveInfo.getVodurl(), liveInfo.getTitle());
    }

    @Override
    protected void initData() {
    }

    private void initVideo(String url, String title) {
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.ic_banner_error);
        // The player's own title and back button are hidden because the activity's title bar
        // already shows the title.
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);

        //外部辅助的旋转，开始播放后才打开
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);

        // Rotation is driven by orientationUtils and the fullscreen button, not by the player,
        // since setRotateViewAuto is false. setCacheWithPlay(false) streams the video without
        // caching the file.
        new GSYVideoOptionBuilder().setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setUrl(url)
                .setCacheWithPlay(false)
                .setVideoTitle(title)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        orientationUtils.setEnable(true);
                        isPlay = true;
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        orientationUtils.backToProtVideo();
                    }
                })
                .setLockClickListener((view, lock) -> orientationUtils.setEnable(!lock))
                .build(detailPlayer);

        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏，再全屏（隐藏 actionbar 和 statusbar）
            orientationUtils.resolveByClick();
            detailPlayer.startWindowFullscreen(VideoPlayBackActivity.this, true, true);
        });
        // Playback starts as soon as the player is built; onPrepared then turns rotation handling
        // on.
        detailPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // Portrait is restored first so the screen is not left in landscape when fullscreen
            // closes or the activity finishes.
            orientationUtils.backToProtVideo();
        }
        // 全屏时返回只退出全屏
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The player is paused before super.onPause, and in onResume it is resumed before
        // super.onResume.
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
        // releaseAllVideos frees the shared manager. The player itself is released only if it was
        // ever prepared.
        GSYVideoManager.releaseAllVideos();
        if (isPlay) {
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 开始播放后旋转屏幕才切换全屏
        if (isPlay && !isPause) {
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
