/*
 * Robolectric tests that drive the lesson player, the cast device picker, playback of a recorded
 * live lesson and the players' network watchers. setUp starts TestApp's server before each test,
 * and most tests then sign in, open a screen and act on its views. TestApp.waitFor lets
 * asynchronous loads finish before the asserts run. Player addresses are read by reflection from
 * GSYVideoView's private field. The cast steps go through pickDevice, which must follow a tap that
 * starts DeviceActivity for a result. GSYVideoManager is a shared singleton, so playing state and
 * position are read from it rather than from a view.
 */
package com.obnodex.laodongxue;

import android.support.v7.widget.RecyclerView;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.obnodex.laodongxue.helper.netwatch.NetWatchdog;
import com.obnodex.laodongxue.ui.activity.DeviceActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayBackActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static com.obnodex.laodongxue.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private static final String STATIC = "http://demo.example/static/";

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    /**
     * Opens the lesson screen for one lesson id, passed as the "tid" extra, through TestApp.open
     * so the activity is set up before it is returned.
     */
    private static VideoPlayActivity openLesson(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("tid", tid);
        return TestApp.open(VideoPlayActivity.class, intent);
    }

    /** The address the player view was given (the renderer stand-in keeps it). */
    static String url(View player) {
        // Reads GSYVideoView's private mUrl by reflection, so this works for any player subclass.
        // A renamed or missing field becomes an AssertionError, which fails the test instead of
        // being swallowed.
        try {
            java.lang.reflect.Field f = GSYVideoView.class.getDeclaredField("mUrl");
            f.setAccessible(true);
            return (String) f.get(player);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void videoOnDemandPlaysTasksDocumentsSpeedsAndFullScreen() throws java.io.IOException {
        TestApp.signIn();
        VideoPlayActivity video = openLesson("101");
        View player = video.findViewById(R.id.video_player);
        // The description arrives asynchronously from the server, so nothing is asserted until it
        // shows up in tv_text.
        TestApp.waitFor(() -> "跟着课本同步讲解七年级上册数学。".equals(text(video, R.id.tv_text)));
        assertEquals("七年级数学同步精讲", text(video, R.id.tv_title_center));
        assertEquals(STATIC + "video/101.mp4", url(player));
        // Before playback the player shows its notice layer, and tapping its continue button is
        // what starts playback.
        assertTrue(player.findViewById(R.id.ll_notify).isShown());
        TestApp.click(video, R.id.tv_continue);
        assertTrue(GSYVideoManager.instance().isPlaying());

        ((ViewPager) video.findViewById(R.id.vp_content)).setCurrentItem(1);
        // Row 1 of the lesson list on the second pager page switches the player to lesson 102 and
        // puts that lesson's title in the player's title view.
        PlayByKeyTest.clickRow(video, R.id.rv_video_list, 1);
        assertEquals(STATIC + "video/102.mp4", url(player));
        assertEquals("第二讲 整式的加减（直播）", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // Row 0 has no document, so tapping its document button only shows the "暂无文件" toast.
        PlayByKeyTest.row(video, R.id.rv_video_list, 0).findViewById(R.id.ll_show_doc).performClick();
        TestApp.waitForToast("暂无文件");
        // Row 2's document opens in the in-page WebView through the bundled pdf.html asset, with
        // the document's address appended as the query string.
        PlayByKeyTest.row(video, R.id.rv_video_list, 2).findViewById(R.id.ll_show_doc).performClick();
        assertEquals("file:///android_asset/pdf.html?" + STATIC + "doc/103.pdf",
                shadowOf((android.webkit.WebView) video.findViewById(R.id.web_doc)).getLastLoadedUrl());
        // ISO-8859-1 maps each byte to one char, so the PDF bytes can be searched as text without
        // any decoding changes.
        String doc = new String(Ui.fetch(STATIC + "doc/103.pdf"), "ISO-8859-1");
        // The title is expected as a PDF hex string. Its UTF-16BE bytes are read as a positive
        // BigInteger (signum 1), printed in upper-case hex and wrapped in angle brackets.
        assertTrue(doc.startsWith("%PDF") && doc.contains("<" + new java.math.BigInteger(1,
                "第三讲 一元一次方程".getBytes("UTF-16BE")).toString(16).toUpperCase() + ">"));

        // The speed button opens the speed panel. Picking row 2 sets the label to "1.25X", colours
        // that row's text with color_21B8FF and row 0's white, and hides the panel again.
        TestApp.click(video, R.id.switchSize);
        assertTrue(player.findViewById(R.id.ll_speed).isShown());
        PlayByKeyTest.clickRow(video, R.id.rv_play_speed, 2);
        assertEquals("1.25X", text(video, R.id.switchSize));
        RecyclerView speeds = player.findViewById(R.id.rv_play_speed);
        assertEquals(video.getResources().getColor(R.color.color_21B8FF),
                ((TextView) speeds.getChildAt(2).findViewById(R.id.tv_speed)).getCurrentTextColor());
        assertEquals(video.getResources().getColor(R.color.white),
                ((TextView) speeds.getChildAt(0).findViewById(R.id.tv_speed)).getCurrentTextColor());
        assertFalse(player.findViewById(R.id.ll_speed).isShown());

        // The first back press only leaves full screen, so the activity keeps running. Only the
        // second back press finishes it.
        TestApp.click(video, R.id.fullscreen);
        assertNotNull(video.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID));
        video.onBackPressed();
        assertNull(video.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID));
        assertFalse(video.isFinishing());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    /**
     * Takes the for-result request the lesson screen just made, opens DeviceActivity with that
     * exact intent and taps the given row. It then hands the picker's result code and data back to
     * the lesson screen. It must be called right after an action that starts the picker, or the
     * assert on the component fails.
     */
    private static DeviceActivity pickDevice(VideoPlayActivity video, int row) {
        ShadowActivity.IntentForResult request = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(DeviceActivity.class.getName(), request.intent.getComponent().getClassName());
        DeviceActivity devices = TestApp.open(DeviceActivity.class, request.intent);
        PlayByKeyTest.clickRow(devices, R.id.rv_devices, row);
        assertTrue(devices.isFinishing());
        shadowOf(video).receiveResult(request.intent, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
        return devices;
    }

    @Test
    public void castToTvAndBackToLocalPlay() {
        // Receivers are given as name@address pairs separated by commas. Row 0 of the picker is
        // expected to show the first name and row 1 the second. The duration of 600 is what later
        // shows as 10:00.
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.2,卧室电视@127.0.0.3");
        System.setProperty("lelink.duration", "600");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network before the lesson screen opens.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestApp.signIn();
        VideoPlayActivity video = openLesson("101");
        View player = video.findViewById(R.id.video_player);
        // Waits until this screen's player is the manager's current listener and is playing, so
        // the cast below has a running local playback to take over.
        TestApp.waitFor(() -> GSYVideoManager.instance().listener() == player && GSYVideoManager.instance().isPlaying());

        player.findViewById(R.id.play_tou).performClick();
        DeviceActivity devices = pickDevice(video, 0);
        assertEquals("客厅电视", text(devices, R.id.tv_device_name));
        // Once a device is picked, local playback stops and the cast panel rl_dlna is shown. The
        // status text then reaches "正在播放" asynchronously.
        assertFalse(GSYVideoManager.instance().isPlaying());
        assertTrue(video.findViewById(R.id.rl_dlna).isShown());
        TestApp.waitFor(() -> "正在播放".equals(text(video, R.id.tv_status)));

        // Each tap on dlna_start swaps its icon between the pause and play mipmaps, checked
        // through the resource the drawable was created from.
        TestApp.click(video, R.id.dlna_start);
        assertEquals(R.mipmap.iv_video_pause, shadowOf(((ImageView) video.findViewById(R.id.dlna_start)).getDrawable()).getCreatedFromResId());
        TestApp.click(video, R.id.dlna_start);
        assertEquals(R.mipmap.iv_video_play, shadowOf(((ImageView) video.findViewById(R.id.dlna_start)).getDrawable()).getCreatedFromResId());
        TestApp.click(video, R.id.tv_add_volume);
        TestApp.click(video, R.id.tv_sub_volume);

        TestApp.click(video, R.id.tv_change_device);
        // Changing device goes through the same picker. The status first reads "正在连接" and later
        // changes to "正在播放".
        pickDevice(video, 1);
        assertEquals("正在连接", text(video, R.id.tv_status));
        TestApp.waitFor(() -> "正在播放".equals(text(video, R.id.tv_status)));

        assertEquals("10:00", text(video, R.id.dlna_total));
        SeekBar seek = video.findViewById(R.id.dlna_progress);
        // Advances the main looper clock by 50 ms so posted work runs before the seek bar's size
        // and padding are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The x position of the track's centre is the left padding plus half the usable width. For
        // example, width 200 with 10 px padding on each side gives 10 + 180 / 2 = 100.
        float middle = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
        long t = SystemClock.uptimeMillis();
        // A down at the track's left edge, a move to its centre and an up there form one drag. The
        // test expects it to seek to half of 10:00, which is 05:00.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getPaddingLeft(), 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, middle, 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, middle, 1, 0));
        TestApp.waitFor(() -> "05:00".equals(text(video, R.id.dlna_current)));

        // Stopping the cast hides the panel. After 800 ms of looper time, local playback is
        // expected to resume at the cast position: 05:00, or 300000 ms.
        TestApp.click(video, R.id.tv_stop);
        assertFalse(video.findViewById(R.id.rl_dlna).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(GSYVideoManager.instance().isPlaying());
        assertEquals(300000, GSYVideoManager.instance().getCurrentPosition());
    }

    @Test
    public void aDeviceRowStaysPickableAfterAnEmptyBrowse() {
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.2");
        // The picker opens while one receiver is configured. The property is then emptied and a
        // new browse started, so the row tapped afterwards comes from before the empty browse.
        DeviceActivity devices = TestApp.open(DeviceActivity.class);
        System.setProperty("lelink.receivers", "");
        LelinkSourceSDK.getInstance().startBrowse();
        PlayByKeyTest.clickRow(devices, R.id.rv_devices, 0);
        // The test expects result code 3 and an "info" extra that names the tapped receiver.
        assertEquals(3, shadowOf(devices).getResultCode());
        assertTrue(shadowOf(devices).getResultIntent().getStringExtra("info").contains("客厅电视"));
    }

    @Test
    public void switchingVideoWhileCastIsPausedCastsTheNewVideo() throws ReflectiveOperationException {
        System.setProperty("lelink.receivers", "客厅电视@127.0.0.2");
        TestApp.signIn();
        VideoPlayActivity video = openLesson("101");
        // The player has an address only once the lesson has loaded, so the cast cannot start
        // before then.
        TestApp.waitFor(() -> url(video.findViewById(R.id.video_player)) != null);
        video.findViewById(R.id.play_tou).performClick();
        pickDevice(video, 0);
        TestApp.waitFor(() -> "正在播放".equals(text(video, R.id.tv_status)));
        // Pauses the cast, then switches to lesson 102. The SDK's private mUrl is read by
        // reflection to show that the new video was sent to the receiver.
        TestApp.click(video, R.id.dlna_start);
        ((ViewPager) video.findViewById(R.id.vp_content)).setCurrentItem(1);
        PlayByKeyTest.clickRow(video, R.id.rv_video_list, 1);
        java.lang.reflect.Field cast = LelinkSourceSDK.class.getDeclaredField("mUrl");
        cast.setAccessible(true);
        assertEquals(STATIC + "video/102.mp4", cast.get(LelinkSourceSDK.getInstance()));
    }

    @Test
    public void documentLinksLoadAsWritten() {
        TestApp.signIn();
        VideoPlayActivity video = openLesson("101");
        TestApp.waitFor(() -> url(video.findViewById(R.id.video_player)) != null);
        WebView web = video.findViewById(R.id.web_doc);
        // The query holds a '+' and an escaped '&'. The WebView client is expected to load the
        // link byte for byte, with neither part re-encoded nor decoded.
        String link = STATIC + "doc/103.pdf?q=a+b%26c";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void recordedLivePlaysBack() {
        Activity home = TestApp.signIn();
        // The home screen shows its history block only after its data loads. Its continue button
        // then opens the playback screen for the recorded lesson.
        TestApp.waitFor(() -> home.findViewById(R.id.rl_history).isShown());
        TestApp.click(home, R.id.tv_home_continue);
        VideoPlayBackActivity back = TestApp.next(home, VideoPlayBackActivity.class);
        assertEquals("有理数（回放）", text(back, R.id.tv_title_center));
        View player = back.findViewById(R.id.video_player);
        assertEquals("http://live.sample-edu.example/vod/9003.mp4", url(player));
        assertTrue(GSYVideoManager.instance().isPlaying());

        // Same back-press order as the lesson screen: the first press leaves full screen, the
        // second finishes.
        TestApp.click(back, R.id.fullscreen);
        back.onBackPressed();
        assertNull(back.findViewById(GSYBaseVideoPlayer.FULLSCREEN_ID));
        assertFalse(back.isFinishing());
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    /** The network watchers the players have registered. */
    private static long watchers() {
        // Counts registered broadcast receivers whose class is nested inside NetWatchdog, which is
        // one per player that is watching the network.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver.getClass().getEnclosingClass() == NetWatchdog.class).count();
    }

    @Test
    public void playersStopWatchingTheNetworkWhenDiscarded() {
        TestApp.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("tid", "101");
        // Built with an ActivityController rather than TestApp.open so the test can drive pause,
        // stop and destroy itself.
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        TestApp.waitFor(() -> url(controller.get().findViewById(R.id.video_player)) != null);
        // The embedded player registers one watcher and the full-screen player adds a second.
        // Leaving full screen removes the second, and destroying the activity removes the last.
        assertEquals(1, watchers());
        TestApp.click(controller.get(), R.id.fullscreen);
        assertEquals(2, watchers());
        controller.get().onBackPressed();
        assertEquals(1, watchers());
        controller.pause().stop().destroy();
        assertEquals(0, watchers());
    }
}
