/*
 * Drives the app one screen at a time. Each pass idles the main looper, waits for image loads,
 * captures and reports the screen, and takes the user's step. It then opens the activity named by
 * the Intent that the screen started, carrying that Intent along. The walk ends after ten screens,
 * or when no activity is started within five seconds.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.EnterSchoolActivity;
import com.obnodex.laodongxue.ui.activity.GuideActivity;
import com.obnodex.laodongxue.ui.activity.LauncherActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app under Robolectric as the system would run it, from
 * LauncherActivity, with stubs' school server. Each screen reached is printed and saved as
 * target/start/NN-Name.png. Where a screen waits for the user, the user's step is taken: the
 * guide's last page, the school domain (-Dstart.domain, default the seeded one), Enter, and on the
 * login screen the account and password when -Dstart.account and -Dstart.password are given.
 * Not part of the test suite (the pom excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestApp.startServer();
        File dir = new File("target/start");
        dir.mkdirs();
        Activity screen = TestApp.open(LauncherActivity.class);
        for (int n = 1; screen != null && n <= 10; n++) {
            // Advances the paused main-looper clock by 4 s, so posts delayed up to that long run
            // before the capture.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
            TestApp.waitFor(() -> true);
            waitForImages(screen.getWindow().getDecorView());
            // Numbers are zero-padded to two digits, e.g. screen 3 on LoginActivity becomes
            // 03-LoginActivity.png, so files sort in visit order.
            save(screen, new File(dir, String.format("%02d-%s.png", n, screen.getClass().getSimpleName())));
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            act(screen);
            Intent next = waitForNext(screen);
            // The next screen is launched with the captured Intent itself, so its extras reach the
            // new activity.
            screen = next == null ? null : TestApp.open(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next);
        }
    }

    /** The user's step on the screens that wait for one. */
    private static void act(Activity screen) {
        // Jumps to the guide's last page without smooth scrolling, then clicks the guide image on
        // every page the pager currently holds as a child rather than picking one.
        if (screen instanceof GuideActivity) {
            ViewPager pager = screen.findViewById(R.id.vp_guide);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            TestApp.waitFor(() -> true);
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).findViewById(R.id.img_Guide).performClick();
            }
        } else if (screen instanceof BindSchoolActivity) {
            TestApp.type(screen, R.id.et_bind, System.getProperty("start.domain", TestApp.DOMAIN));
            TestApp.click(screen, R.id.rl_edit);
        } else if (screen instanceof EnterSchoolActivity) {
            TestApp.click(screen, R.id.btn_enter);
        } else if (screen instanceof LoginActivity && System.getProperty("start.account") != null) {
            TestApp.type(screen, R.id.et_login_account, System.getProperty("start.account"));
            TestApp.type(screen, R.id.et_login_password, System.getProperty("start.password", ""));
            TestApp.click(screen, R.id.btn_login_commit);
        }
    }

    /**
     * Polls for up to 5 s for an activity the screen started. Robolectric's getNextStartedActivity
     * removes the intent it returns, and null after the timeout ends the walk.
     */
    private static Intent waitForNext(Activity screen) {
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            TestApp.waitFor(() -> true);
            Thread.yield();
        }
        return next;
    }

    /** Waits (5 s at most) until no image on the screen has a load still running. */
    private static void waitForImages(View root) {
        long end = System.currentTimeMillis() + 5000;
        while (loading(root) && System.currentTimeMillis() < end) {
            TestApp.waitFor(() -> true);
        }
    }

    /**
     * Searches the tree depth-first and stops at the first hit. An ImageView counts as loading
     * while a Glide request bound to it is still running; other leaves and empty groups give
     * false.
     */
    private static boolean loading(View view) {
        if (view instanceof ImageView) {
            Request request = new DrawableImageViewTarget((ImageView) view).getRequest();
            return request != null && request.isRunning();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (loading(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures and lays out the decor view at exactly the display size before drawing, so the
     * bitmap covers the whole display whatever layout ran before. The result is saved as a
     * lossless PNG.
     */
    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
