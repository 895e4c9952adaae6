package com.obnodex.laodongxue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.EnterSchoolActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import host.MediaStoreProvider;
import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: stubs' school server with fresh state (port from the settings the pom
 * passes), waiting for the app's requests, following the screens the app opens, and a user bound
 * to the seeded school and signed in the way the app does it.
 */
public final class TestApp {

    public static final String DOMAIN = "demo.example";
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "123456";

    private TestApp() {
    }

    /**
     * The host setup: starts the school server (and the chat server) afresh from
     * stubs/school-data.json, grants the permissions the app asks for, installs the media store
     * stand-in and lays the public folders (DCIM) inside external storage, as on a phone.
     */
    public static void startServer() {
        try {
            SchoolServer.start(Integer.getInteger("schoolserver.port", 8089),
                    Integer.getInteger("schoolserver.wsPort", 80), "stubs/school-data.json");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    /** Runs the main looper until the condition holds (the app's requests answer on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the latest toast to read text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next intent the app starts an activity with, waited for. */
    public static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The screen the activity opens next, waited for, checked and opened. */
    public static <A extends Activity> A next(Activity from, Class<A> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the seeded school as a user does; returns the login screen it leads to. */
    public static LoginActivity bindSchool() {
        BindSchoolActivity bind = open(BindSchoolActivity.class);
        type(bind, R.id.et_bind, DOMAIN);
        click(bind, R.id.rl_edit);
        EnterSchoolActivity enter = next(bind, EnterSchoolActivity.class);
        click(enter, R.id.btn_enter);
        return next(enter, LoginActivity.class);
    }

    /** Binds the school and signs in with the seeded account; returns the home screen. */
    public static Activity signIn() {
        LoginActivity login = bindSchool();
        type(login, R.id.et_login_account, ACCOUNT);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login_commit);
        return next(login, com.obnodex.laodongxue.ui.activity.HomeActivity.class);
    }
}
