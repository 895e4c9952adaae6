/*
 * Robolectric tests of the live and pseudo-live class screens and their chat, run against the
 * local server and its WebSocket chat rooms. Member joins a room as another user and records what
 * it receives. sayUntilShown keeps speaking until the app's chat shows a row, and waitWithClock
 * moves the main looper's clock so that countdowns and delayed starts run. A lesson key is fetched
 * over HTTP with the signed-in user's token and passed in the intent; a class starts and ends
 * either through server notices or through chat messages of types 64 and 32. tearDown closes the
 * member a test opened.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.ui.activity.VideoPlayOnlineActivity;
import com.obnodex.laodongxue.ui.activity.VideoPseudoLiveActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.obnodex.laodongxue.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /** Another member of the live's chat room. */
    static final class Member extends WebSocketClient {
        /**
         * Messages arrive on the socket's own thread while the test thread reads them, hence a
         * thread-safe list.
         */
        final List<String> got = new CopyOnWriteArrayList<>();

        /**
         * Connects and blocks, failing the test if no connection is made, then joins room liveid
         * as userid with a type 2 message; both ids go into the JSON unescaped.
         */
        Member(String url, String liveid, String userid) throws InterruptedException {
            super(URI.create(url));
            assertTrue(connectBlocking());
            send("{\"type\":\"2\",\"liveid\":\"" + liveid + "\",\"userid\":\"" + userid + "\"}");
        }

        /**
         * Sends a message of the given type, with news inserted unescaped, so it must not contain
         * quotes or backslashes; type 1 is a chat line in these tests.
         */
        void say(String type, String news) {
            send("{\"type\":\"" + type + "\",\"news\":\"" + news + "\"}");
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            got.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * The member a test opens, closed in tearDown, which JUnit runs even when the test fails.
     */
    private Member member;

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        if (member != null) {
            member.close();
        }
    }

    /** Runs the main looper with its clock moving on until the condition holds. */
    static void waitWithClock(java.util.function.BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            // Each poll moves the clock 500 ms, so delayed tasks such as countdown ticks fire
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** Says news until the app's chat shows a row, then lets the last words in flight arrive. */
    void sayUntilShown(Activity live, String news) throws InterruptedException {
        waitWithClock(() -> {
            if (chatCount(live) > 0) {
                return true;
            }
            // The app's socket may not have joined yet and could miss a line, so a new line is
            // sent on each poll until one is shown.
            member.say("1", news);
            return false;
        });
        // Lines still in flight arrive during the sleep and the idle binds them, so later counts
        // don't rise under the test.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int chatCount(Activity live) {
        RecyclerView rv = live.findViewById(R.id.rv_chat);
        // Zero until the chat list has an adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The server's key of a lesson for the signed-in user, as the app receives it. */
    static KeyBean key(Activity signedIn, String tid) throws Exception {
        // The token comes from the activity's stored user info, so the activity must be signed in.
        String token = ((MyActivity) signedIn).getUserInfo().getToken();
        try (InputStream in = new URL("http://demo.example/appdata/Course/getKey?tid=" + tid + "&token=" + token).openStream()) {
            JsonObject reply = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            // The key is the reply's data field, parsed with Gson into the bean type the app's
            // intent carries.
            return new Gson().fromJson(reply.get("data"), KeyBean.class);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies 4096-byte chunks until read signals the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void liveClassWaitsCountsDownPlaysChatsAndEnds() throws Exception {
        Activity home = TestApp.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayOnlineActivity.class);
        // The key of lesson 302 goes in the liveinfo extra, and before the start the status panel
        // shows the not-started text.
        intent.putExtra("liveinfo", key(home, "302"));
        VideoPlayOnlineActivity live = TestApp.open(VideoPlayOnlineActivity.class, intent);
        assertEquals("口语直播课", text(live, R.id.tv_online_title));
        assertTrue(live.findViewById(R.id.ll_status).isShown());
        assertEquals("直播尚未开始哦!", text(live, R.id.tv_status));

        // Member user 1002 appears in the chat under the name 李小红.
        member = new Member("ws://live.example", "9004", "1002");
        // An empty input gives a prompt toast and sends nothing.
        TestApp.click(live, R.id.btn_send);
        TestApp.waitForToast("请输入内容");
        sayUntilShown(live, "老师好");
        View other = PlayByKeyTest.row(live, R.id.rv_chat, 0);
        assertEquals("李小红", text(other, R.id.tv_name));
        assertEquals("老师好", text(other, R.id.tv_content));
        TestApp.type(live, R.id.et_content, "大家好");
        // The count before sending marks the position where the user's own line must land.
        int before = chatCount(live);
        TestApp.click(live, R.id.btn_send);
        TestApp.waitFor(() -> chatCount(live) == before + 1);
        View mine = PlayByKeyTest.row(live, R.id.rv_chat, before);
        // The user's own line uses view type 2 while other users' lines use type 1, and the input
        // is cleared after sending.
        assertEquals(2, ((RecyclerView) live.findViewById(R.id.rv_chat)).getAdapter().getItemViewType(before));
        assertEquals("大家好", text(mine, R.id.tv_content));
        assertEquals("张晓明", text(mine, R.id.tv_name));
        assertEquals("", text(live, R.id.et_content));
        // The member receiving the line shows that it went out over the socket.
        TestApp.waitFor(() -> member.got.stream().anyMatch(m -> m.contains("大家好")));

        ((ViewPager) live.findViewById(R.id.vp_content)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second page shows the lesson's text.
        assertEquals("今晚九点开播。", text(live, R.id.tv_text));

        // A start notice from the server gives a countdown; then the panel hides and the player
        // plays the stream URL.
        PlayByKeyTest.notifyServer("/notify/live?liveid=9004&status=1");
        waitWithClock(() -> text(live, R.id.tv_status).startsWith("开播倒计时"));
        waitWithClock(() -> !live.findViewById(R.id.ll_status).isShown());
        assertEquals("http://live.sample-edu.example/stream/9004.m3u8", VideoTest.url(live.findViewById(R.id.video_player)));
        assertTrue(GSYVideoManager.instance().isPlaying());

        // An end notice brings the panel back with the ended text and stops playback.
        PlayByKeyTest.notifyServer("/notify/live?liveid=9004&status=2");
        TestApp.waitFor(() -> live.findViewById(R.id.ll_status).isShown());
        assertEquals("老师已经下播啦！", text(live, R.id.tv_status));
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    static ActivityController<VideoPlayOnlineActivity> openLive(Activity signedIn, String tid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayOnlineActivity.class);
        // Builds the same screen as the first test but returns the controller, so tests can rotate
        // or destroy it.
        intent.putExtra("liveinfo", key(signedIn, tid));
        return Robolectric.buildActivity(VideoPlayOnlineActivity.class, intent).setup();
    }

    @Test
    public void rotatingBeforeTheLiveStartsKeepsTheScreen() throws Exception {
        ActivityController<VideoPlayOnlineActivity> live = openLive(TestApp.signIn(), "302");
        // Switching to landscape and applying the change must leave the not-started text in place.
        RuntimeEnvironment.setQualifiers("+land");
        live.configurationChange();
        assertEquals("直播尚未开始哦!", text(live.get(), R.id.tv_status));
    }

    /** Leaves the screen once its countdown shows, lets that time pass, and finds no player started. */
    static void leaveDuringTheCountdown(ActivityController<? extends Activity> live) throws Exception {
        waitWithClock(() -> text(live.get(), R.id.tv_status).startsWith("开播倒计时"));
        // The screen is destroyed mid-countdown, and moving the clock 11 seconds runs any delayed
        // start it had posted.
        live.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void leavingDuringTheCountdownStartsNoPlayer() throws Exception {
        ActivityController<VideoPlayOnlineActivity> live = openLive(TestApp.signIn(), "302");
        member = new Member("ws://live.example", "9004", "1002");
        // The chat row shows that the screen's socket has joined the room before the start notice
        // goes out.
        sayUntilShown(live.get(), "老师好");
        PlayByKeyTest.notifyServer("/notify/live?liveid=9004&status=1");
        leaveDuringTheCountdown(live);
    }

    @Test
    public void leavingDuringThePseudoLiveCountdownStartsNoPlayer() throws Exception {
        Activity home = TestApp.signIn();
        // Today's item 1 opens the pseudo-live screen, whose chat room 9002 is on a separate
        // socket host.
        PlayByKeyTest.clickRow(home, R.id.rv_today, 1);
        ActivityController<VideoPseudoLiveActivity> live = Robolectric.buildActivity(VideoPseudoLiveActivity.class, TestApp.started(home)).setup();
        member = new Member("ws://socket.example", "9002", "1002");
        sayUntilShown(live.get(), "你好");
        // Type 64 starts the pseudo-live countdown, as the next test also checks.
        member.say("64", "");
        leaveDuringTheCountdown(live);
    }

    @Test
    public void pseudoLiveChatHandlesEachMessageType() throws Exception {
        Activity home = TestApp.signIn();
        PlayByKeyTest.clickRow(home, R.id.rv_today, 1);
        VideoPseudoLiveActivity live = TestApp.next(home, VideoPseudoLiveActivity.class);
        assertEquals("光的折射（录播直播）", text(live, R.id.tv_pseudo_live_title));
        long offset = GSYVideoManager.instance().getCurrentPosition();
        // Before the countdown the player sits between 300000 and 320000 ms into the video.
        assertTrue(offset >= 300000 && offset < 320000);

        member = new Member("ws://socket.example", "9002", "1002");
        sayUntilShown(live, "你好");
        assertEquals(1, ((RecyclerView) live.findViewById(R.id.rv_chat)).getAdapter().getItemViewType(0));
        assertEquals("你好", text(PlayByKeyTest.row(live, R.id.rv_chat, 0), R.id.tv_content));

        member.say("64", "");
        waitWithClock(() -> text(live, R.id.tv_status).startsWith("开播倒计时"));
        assertTrue(live.findViewById(R.id.ll_status).isShown());
        waitWithClock(() -> !live.findViewById(R.id.ll_status).isShown());
        assertTrue(GSYVideoManager.instance().isPlaying());
        // After the countdown it plays from near the start, under one second in.
        assertTrue(GSYVideoManager.instance().getCurrentPosition() < 1000);

        // Type 32 ends the class: the panel shows the ended text and playback stops.
        member.say("32", "");
        TestApp.waitFor(() -> live.findViewById(R.id.ll_status).isShown());
        assertEquals("老师已经下播啦！", text(live, R.id.tv_status));
        assertFalse(GSYVideoManager.instance().isPlaying());
    }

    @Test
    public void chatRowOfAnUnlistedUserShowsNoEarlierName() throws Exception {
        VideoPlayOnlineActivity live = openLive(TestApp.signIn(), "302").get();
        member = new Member("ws://live.example", "9004", "1002");
        sayUntilShown(live, "老师好");
        RecyclerView rv = live.findViewById(R.id.rv_chat);
        // Lines are added until the chat can scroll up, so rows get recycled and an old holder may
        // still carry an earlier name.
        while (!rv.canScrollVertically(-1)) {
            int n = chatCount(live);
            member.say("1", "第" + n + "句");
            waitWithClock(() -> chatCount(live) > n);
        }
        // User 1003 is not listed for the room, so its row must show an empty name rather than one
        // left over from a recycled row.
        Member guest = new Member("ws://live.example", "9004", "1003");
        int n = chatCount(live);
        guest.say("1", "我是新来的");
        waitWithClock(() -> chatCount(live) > n);
        guest.close();
        View row = rv.findViewHolderForAdapterPosition(n).itemView;
        assertEquals("我是新来的", text(row, R.id.tv_content));
        assertEquals("", text(row, R.id.tv_name));
    }

    @Test
    public void anotherUsersLineLeavesTheUnsentInput() throws Exception {
        Activity home = TestApp.signIn();
        PlayByKeyTest.clickRow(home, R.id.rv_today, 1);
        VideoPseudoLiveActivity live = TestApp.next(home, VideoPseudoLiveActivity.class);
        // Text typed before another user's line arrives must still be in the input afterwards.
        TestApp.type(live, R.id.et_content, "大家好");
        member = new Member("ws://socket.example", "9002", "21001");
        sayUntilShown(live, "你好");
        assertEquals("大家好", text(live, R.id.et_content));
    }

    @Test
    public void aLiveClosedBeforeItsChatConnectsLeavesTheNextOneWorking() throws Exception {
        Activity home = TestApp.signIn();
        // The first screen is destroyed before its chat connects, and the second must still join
        // the room and show lines.
        openLive(home, "302").pause().stop().destroy();
        VideoPlayOnlineActivity live = openLive(home, "302").get();
        member = new Member("ws://live.example", "9004", "1002");
        sayUntilShown(live, "老师好");
        assertEquals("老师好", text(PlayByKeyTest.row(live, R.id.rv_chat, 0), R.id.tv_content));
    }
}
