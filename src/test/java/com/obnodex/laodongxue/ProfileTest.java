package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.ui.activity.UserInfoActivity;
import com.obnodex.laodongxue.ui.fragment.PersonFragment;
import com.obnodex.widget.SettingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The device's media store, which the app asks to forget an uploaded crop (it holds none here). */
    public static class MediaStoreProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static byte[] photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static LoginBean stored(Activity a) {
        return SPUtils.getObject("userinfo", LoginBean.class, a);
    }

    /** Taps the picture, picks a menu entry; returns the request the app starts for it. */
    static ShadowActivity.IntentForResult pick(UserInfoActivity info, int entry) {
        click(info, R.id.rl_person_icon);
        ViewGroup menu = MeTest.dialog().findViewById(R.id.ll_menu_list);
        menu.getChildAt(entry).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        return shadowOf(info).getNextStartedActivityForResult();
    }

    /** The system cropper: writes the cropped picture where the app asked, answers OK; waits for the upload. */
    static String crop(UserInfoActivity info, ShadowActivity.IntentForResult request, byte[] picture) throws Exception {
        assertEquals(3, request.requestCode);
        File out = new File(((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.write(out.toPath(), picture);
        String before = stored(info).getHeadPortrait();
        shadowOf(info).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> !before.equals(stored(info).getHeadPortrait()));
        assertFalse(out.exists());
        String url = stored(info).getHeadPortrait();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, readAll(in));
        }
        return url;
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void profileSavesNameGenderAndPicture() throws Exception {
        startServer();
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // as on a device, the public folders (DCIM) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Activity home = signIn();
        PersonFragment me = Ui.tab(home, R.id.rb_person, PersonFragment.class);
        Ui.view(me, R.id.ll_my_info).performClick();
        UserInfoActivity info = open(UserInfoActivity.class, Ui.started(home));
        SettingBar name = info.findViewById(R.id.sb_info_name);
        SettingBar sex = info.findViewById(R.id.sb_info_sex);
        assertEquals("张晓明", name.getRightText().toString());

        click(info, R.id.sb_info_name);
        Dialog input = MeTest.dialog();
        ((TextView) input.findViewById(R.id.et_input_message)).setText("张小明");
        input.findViewById(R.id.tv_input_confirm).performClick();
        assertEquals("张小明", name.getRightText().toString());
        click(info, R.id.sb_info_sex);
        Dialog wheel = MeTest.dialog();
        View options = wheel.findViewById(R.id.options);
        long t = SystemClock.uptimeMillis();
        options.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        options.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        options.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        wheel.findViewById(R.id.tv_finish).performClick();
        assertEquals("女", sex.getRightText().toString());
        click(info, R.id.btn_sure);
        waitForToast("修改成功");
        assertEquals("张小明", stored(info).getTruename());
        assertEquals("女", stored(info).getGender());
        String server = MeTest.call(info, "/appdata/Users/userInfo?");
        assertTrue(server, server.contains("\"truename\":\"张小明\"") && server.contains("\"gender\":\"女\""));

        ShadowActivity.IntentForResult album = pick(info, 0);
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        Files.write(picked.toPath(), photo(0x3366cc));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult cropAlbum = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(picked), cropAlbum.intent.getData());
        assertTrue(crop(info, cropAlbum, photo(0x3366cc)).startsWith("http://demo.example/upload/head_1001_"));

        ShadowActivity.IntentForResult camera = pick(info, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult cropShot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), cropShot.intent.getData());
        crop(info, cropShot, photo(0xcc6633));
    }
}
