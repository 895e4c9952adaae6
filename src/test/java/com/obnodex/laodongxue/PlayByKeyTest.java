/*
 * Checks how the app routes a live or recorded item to the screen that plays it. Items are either
 * tapped as rows on the signed-in home screen or passed as keys straight to
 * JumpToPlayActivityUtil. Each outcome is read from the intent the home activity starts or from
 * the latest toast. Robolectric's queue of started intents is shared by all steps of a test, so
 * the order of the checks matters.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.obnodex.laodongxue.http.JumpToPlayActivityUtil;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.ui.activity.VideoPlayBackActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayOnlineActivity;
import com.obnodex.laodongxue.ui.activity.VideoPseudoLiveActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayByKeyTest {

    @Before
    public void setUp() {
        // Restarting the server from its seed file for each test undoes server state that an
        // earlier test changed, such as a live status sent through notifyServer.
        TestApp.startServer();
    }

    /** The list's row at position, laid out. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        // Rows arrive by request, so this waits until the adapter holds more than position items
        // before asking for one.
        TestApp.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A RecyclerView creates view holders only during layout, so without this exact 1080 by
        // 4000 pass the lookup below returns null; a row placed below 4000 pixels would also
        // return null.
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickRow(Activity activity, int listId, int position) {
        row(activity, listId, position).performClick();
        // The click's work is posted to the main looper, and idling runs it before the test reads
        // what was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todayContinueAndHistoryRowsOpenTheirPlayers() {
        Activity home = TestApp.signIn();
        clickRow(home, R.id.rv_today, 0);
        Intent live = TestApp.started(home);
        assertEquals(VideoPlayOnlineActivity.class.getName(), live.getComponent().getClassName());
        KeyBean liveKey = (KeyBean) live.getSerializableExtra("liveinfo");
        assertEquals("9001", liveKey.getLiveInfo().getLiveid());

        TestApp.waitFor(() -> home.findViewById(R.id.rl_history).isShown());
        TestApp.click(home, R.id.tv_home_continue);
        Intent playback = TestApp.started(home);
        assertEquals(VideoPlayBackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("http://live.sample-edu.example/vod/9003.mp4",
                ((KeyBean) playback.getSerializableExtra("videoinfo")).getLiveInfo().getVodurl());

        TestApp.click(home, R.id.rb_history);
        clickRow(home, R.id.rv_history, 1);
        Intent web = TestApp.started(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    @Test
    public void eachKeyTypeRoutesToItsPlayer() {
        Activity home = TestApp.signIn();
        FragmentActivity from = (FragmentActivity) home;
        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "302");
        TestApp.waitForToast("直播未开始");
        // Live 9001's record on the server is changed before the next key is tried, and that key
        // then gives a different toast.
        notifyServer("/notify/live?liveid=9001&status=2");
        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "102");
        TestApp.waitForToast("直播已结束");
        // getNextStartedActivity takes each intent off the queue, so null here means neither toast
        // path started a screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "201");
        Intent pseudo = TestApp.started(home);
        assertEquals(VideoPseudoLiveActivity.class.getName(), pseudo.getComponent().getClassName());
        assertEquals("http://live.sample-edu.example/record/9002.mp4",
                ((KeyBean) pseudo.getSerializableExtra("liveinfo")).getLiveInfo().getPlayurl());
        // The pseudo-live route must not also raise the not-yet-live toast.
        assertNotEquals("课程尚未直播", ShadowToast.getTextOfLatestToast());

        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "202");
        TestApp.waitForToast("直播客户端在此环境不可用");

        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "103");
        Intent web = TestApp.started(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());

        JumpToPlayActivityUtil.jumpToOtherPlayer(from, "999");
        TestApp.waitForToast("请求失败请重试");
        assertNull(shadowOf(home).getNextStartedActivity());

        // This overload takes a bean directly; only its type field is set, and it gives the same
        // toast as key 302.
        JumpToPlayActivityUtil.jumpToOtherPlayer(from, new Gson().fromJson("{\"type\":\"xkblive\"}", KeyBean.class));
        TestApp.waitForToast("直播未开始");
    }

    /** What an outside party (the teacher's console, the payment provider) tells the school server. */
    static void notifyServer(String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://wangxiao.sample-edu.example" + pathAndQuery).openConnection();
            assertEquals(200, c.getResponseCode());
            // An IOException becomes an AssertionError, so the calling test fails without having
            // to declare a checked exception.
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

}
