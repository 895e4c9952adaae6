/*
 * Robolectric tests that drive the personal tab, the message list and the profile screen against
 * the local school server that TestApp and Ui start. Each test starts that server and signs in,
 * then taps real views and checks what follows: started intents, dialogs, toasts, the clipboard
 * and the LoginBean kept by SPUtils. The helpers photo, stored, pick, crop and spinGenderWheel
 * serve the profile tests. pick must come before crop, because crop takes the crop request that
 * the app starts after the picker's result.
 */
package com.obnodex.laodongxue;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.*;
import com.obnodex.laodongxue.ui.activity.*;
import com.obnodex.laodongxue.ui.fragment.PersonFragment;
import com.obnodex.widget.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import javax.imageio.ImageIO;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Test
    public void messagesListRefreshAndOpenTheirPage() {
        startServer();
        Activity home = signIn();
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        Ui.view(me, R.id.iv_mine_message).performClick();
        // The message screen is built from the intent that the tap on the personal tab's message
        // icon started.
        MessageActivity messages = open(MessageActivity.class, TestApp.started(home));
        RecyclerView list = messages.findViewById(R.id.rv_message);
        // Loading is asynchronous, so the test waits for the two rows before it taps any of them.
        waitFor(() -> Ui.data(list).size() == 2);
        Ui.clickItem(list, 1);
        // A tap on row 1 starts nothing. Only row 0 leads to a page, checked next as a WebActivity
        // with its notice id in the "url" extra.
        assertNull(shadowOf(messages).getNextStartedActivity());
        Ui.clickItem(list, 0);
        Intent page = TestApp.started(messages);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://demo.example/appdata/Index/notice?id=1", page.getStringExtra("url"));

        // The server restarts with these strings, so the pull that follows must refetch. The wait
        // passes only when row 1 carries the second title.
        Ui.startServer("系统维护通知", "系统升级通知");
        Ui.pull(messages.findViewById(R.id.refresh));
        waitFor(() -> "系统升级通知".equals(((MessageBean) Ui.data(list).get(1)).getTitle()));
    }

    @Test
    public void meShowsTheUserAndOpensEachEntry() throws Exception {
        // The icon wait below expects the iv_person_woman resource rather than a downloaded
        // picture, which ties the profile served here to the second string's gender and empty head
        // portrait.
        Ui.startServer("\"gender\": \"男\", \"roles\": \"学员\",\n     \"headPortrait\": \"http://demo.example/static/head_1001.png\"",
                "\"gender\": \"女\", \"roles\": \"学员\",\n     \"headPortrait\": \"\"");
        Activity home = signIn();
        // The buy call must answer code 200 before the tab opens. The balance is then expected to
        // settle at 50.
        assertTrue(Ui.call(home, "/appdata/Order/buyCourse?trade_no=202401050001").contains("\"code\":200"));
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        assertEquals("张晓明", ((TextView) Ui.view(me, R.id.tv_mine_name)).getText().toString());
        TextView balance = Ui.view(me, R.id.tv_mine_balance);
        waitFor(() -> "50".equals(balance.getText().toString()));
        ImageView icon = Ui.view(me, R.id.iv_mine_icon);
        waitFor(() -> icon.getDrawable() != null
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.iv_person_woman);

        // entries and screens are parallel arrays, so index i of one must match index i of the
        // other. Adding an entry means adding its screen at the same index.
        int[] entries = {R.id.iv_mine_message, R.id.ll_my_info, R.id.ll_mine_balance, R.id.ll_my_order,
                R.id.sb_mine_history, R.id.sb_mine_exchange, R.id.sb_change_pwd};
        Class<?>[] screens = {MessageActivity.class, UserInfoActivity.class, InvestActivity.class,
                MyOrderActivity.class, ExchangeHistoryActivity.class, ExChangeActivity.class, ChangePwdActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Ui.view(me, entries[i]).performClick();
            // started(home) is read after each click, so each intent is checked against its own
            // entry and not a later one.
            assertEquals(screens[i].getName(), TestApp.started(home).getComponent().getClassName());
        }

        Ui.view(me, R.id.sb_service_qq).performClick();
        Dialog qq = Ui.dialog();
        assertEquals("800012345", ((TextView) qq.findViewById(R.id.tv_custom_dialog)).getText().toString());
        // The dialog's left button both copies the number shown in it and raises the toast, and
        // the clipboard is then checked for the same text.
        qq.findViewById(R.id.tv_custom_dialog_left).performClick();
        waitForToast("已复制QQ号到粘贴板");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Ui.view(me, R.id.sb_service_phone).performClick();
        Dialog phone = Ui.dialog();
        assertEquals("400-800-1234", ((TextView) phone.findViewById(R.id.tv_custom_dialog)).getText().toString());
        // In the phone dialog the same left button starts ACTION_DIAL with the shown number as
        // tel: data.
        phone.findViewById(R.id.tv_custom_dialog_left).performClick();
        Intent dial = TestApp.started(home);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());

        Ui.view(me, R.id.ll_mine_quit).performClick();
        assertEquals(LoginActivity.class.getName(), TestApp.started(home).getComponent().getClassName());
        // Quitting must open login and leave no stored userinfo.
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, home));
        Ui.view(me, R.id.iv_change_school).performClick();
        assertEquals(BindSchoolActivity.class.getName(), TestApp.started(home).getComponent().getClassName());
        // Changing school must clear both the stored SCHOOL_DATA and the bind flag, which reads
        // back as false.
        assertNull(SPUtils.getObject("SCHOOL_DATA", SchoolData.class, home));
        assertEquals(false, SPUtils.get(home, "bind", false));
    }

    /**
     * Encodes a one-pixel RGB image as JPEG in memory. crop compares bytes, so the same call gives
     * the same expected upload.
     */
    static byte[] photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Reads the signed-in LoginBean that the app saved under "userinfo", which is where the
     * profile saves are checked.
     */
    static LoginBean stored(Activity a) {
        return SPUtils.getObject("userinfo", LoginBean.class, a);
    }

    /** Taps the picture, picks a menu entry; returns the request the app starts for it. */
    static ShadowActivity.IntentForResult pick(UserInfoActivity info, int entry) {
        click(info, R.id.rl_person_icon);
        ViewGroup menu = Ui.dialog().findViewById(R.id.ll_menu_list);
        menu.getChildAt(entry).performClick();
        // The picker may start later than the tap. The peek only checks for the request, and the
        // get after it consumes the request for the caller.
        waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** The system cropper: writes the cropped picture where the app asked, answers OK; waits for the upload. */
    static String crop(UserInfoActivity info, ShadowActivity.IntentForResult request, byte[] picture) throws Exception {
        // The crop request must arrive with request code 3. The extra checked next is its output
        // target.
        assertEquals(3, request.requestCode);
        File out = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(out.toPath(), picture);
        // before is captured so the wait can see the stored portrait change. It must not be null,
        // and an upload that stored the same URL would never satisfy the wait.
        String before = stored(info).getHeadPortrait();
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !before.equals(stored(info).getHeadPortrait()));
        // After uploading, the app must have deleted the cropped file it asked for.
        assertFalse(out.exists());
        String url = stored(info).getHeadPortrait();
        // The uploaded URL must serve exactly the bytes written, which proves the file itself was
        // sent.
        assertArrayEquals(picture, Ui.fetch(url));
        return url;
    }

    /** Drags the open gender wheel up by one row; returns its dialog. */
    static Dialog spinGenderWheel() {
        // The wheel dialog must already be showing, since this only fetches the latest dialog.
        Dialog wheel = Ui.dialog();
        View options = wheel.findViewById(R.id.options);
        long t = SystemClock.uptimeMillis();
        // DOWN at y=300, then MOVE and UP at y=0 within 20 ms. This is a 300-pixel upward drag at
        // x=10, which the picker is expected to treat as one row.
        options.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        options.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        options.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        return wheel;
    }

    @Test
    public void aCancelledGenderWheelLeavesTheSavedGender() {
        startServer();
        signIn();
        UserInfoActivity info = open(UserInfoActivity.class);
        click(info, R.id.sb_info_sex);
        // Cancel after a spin must leave the bar at the saved gender, and a later save must keep
        // it.
        spinGenderWheel().findViewById(R.id.tv_picker_cancel).performClick();
        assertEquals("男", ((SettingBar) info.findViewById(R.id.sb_info_sex)).getRightText().toString());
        click(info, R.id.btn_sure);
        waitForToast("修改成功");
        assertEquals("男", stored(info).getGender());
    }

    @Test
    public void profileSavesNameGenderAndPicture() throws Exception {
        startServer();
        Activity home = signIn();
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        Ui.view(me, R.id.ll_my_info).performClick();
        UserInfoActivity info = open(UserInfoActivity.class, TestApp.started(home));
        SettingBar name = info.findViewById(R.id.sb_info_name);
        SettingBar sex = info.findViewById(R.id.sb_info_sex);
        assertEquals("张晓明", name.getRightText().toString());

        click(info, R.id.sb_info_name);
        Dialog input = Ui.dialog();
        ((TextView) input.findViewById(R.id.et_input_message)).setText("张小明");
        input.findViewById(R.id.tv_input_confirm).performClick();
        assertEquals("张小明", name.getRightText().toString());
        click(info, R.id.sb_info_sex);
        // The same spin with finish instead of cancel changes the bar from 男 to 女.
        spinGenderWheel().findViewById(R.id.tv_finish).performClick();
        assertEquals("女", sex.getRightText().toString());
        // The save must update the local copy and the server together. The server copy is fetched
        // directly, with its text as the failure message.
        click(info, R.id.btn_sure);
        waitForToast("修改成功");
        assertEquals("张小明", stored(info).getTruename());
        assertEquals("女", stored(info).getGender());
        String server = Ui.call(info, "/appdata/Users/userInfo?");
        assertTrue(server, server.contains("\"truename\":\"张小明\"") && server.contains("\"gender\":\"女\""));

        // Menu entry 0 is the album, seen as ACTION_PICK. Entry 1 below is the camera.
        ShadowActivity.IntentForResult album = pick(info, 0);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picked file is returned as the result data. The app must then start the crop on that
        // same Uri.
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Files.write(picked.toPath(), photo(0x3366cc));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropAlbum = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), cropAlbum.intent.getData());
        // The stored URL must start with the user's upload prefix.
        assertTrue(crop(info, cropAlbum, photo(0x3366cc)).startsWith("http://demo.example/upload/head_1001_"));

        ShadowActivity.IntentForResult camera = pick(info, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data, so the crop has to read the camera's own EXTRA_OUTPUT
        // Uri, and the assertion checks that it does.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropShot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropShot.intent.getData());
        crop(info, cropShot, photo(0xcc6633));
    }
}
