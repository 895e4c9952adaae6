/*
 * Robolectric tests of the launcher's routing and its permission handling. launch grants the four
 * permissions, starts LauncherActivity, runs the main looper for four seconds and returns the
 * intent of the screen it started. The routing tests set the stored first-run and login flags
 * through SPUtils to steer between guide, bind-school, login and home. The permission test leaves
 * them ungranted and answers the system request with deny twice, first while a rationale should be
 * shown and then when it should not.
 */
package com.obnodex.laodongxue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.GuideActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
import com.obnodex.laodongxue.ui.activity.LauncherActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The exact set and order the launcher must request; deny compares the requested names against
     * this array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Robolectric's application, whose shared preferences and package manager the tests change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launch() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        // Four seconds of main-looper time let the launcher's delayed routing run before its next
        // started activity is read.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shadowOf(launcher).getNextStartedActivity();
    }

    private String launchedScreen() {
        return launch().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsGuideThenBindsSchool() {
        GuideActivity guide = TestApp.open(GuideActivity.class, launch());
        // Reaching the guide stores the first-run flag as the string false.
        assertEquals("false", SPUtils.get(app, "IA_FIRST", "true"));
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Jumping to the third page, the loop clicks whichever pager child's image has a click
        // listener, since the children's order need not match page order.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View image = pager.getChildAt(i).findViewById(R.id.img_Guide);
            if (image.hasOnClickListeners()) {
                image.performClick();
            }
        }
        TestApp.next(guide, BindSchoolActivity.class);
        // With the flag now false, a second launch skips the guide and goes straight to binding a
        // school.
        assertEquals(BindSchoolActivity.class.getName(), launchedScreen());
    }

    @Test
    public void laterRunsGoToLoginOrHomeOnceBound() {
        TestApp.startServer();
        // Signed in after the first run: home. With userinfo removed: login. With IS_LOGIN then
        // set to false: home again.
        SPUtils.put(app, "IA_FIRST", "false");
        TestApp.signIn();
        assertEquals(HomeActivity.class.getName(), launchedScreen());
        SPUtils.remove(app, "userinfo");
        assertEquals(LoginActivity.class.getName(), launchedScreen());
        SPUtils.put(app, "IS_LOGIN", false);
        assertEquals(HomeActivity.class.getName(), launchedScreen());
    }

    @Test
    public void deniedPermissionsAreAskedAgainThenSettingsOpen() {
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String p : PERMISSIONS) {
            // With a rationale to show, a denial gives the grant-again toast and, after a second
            // of looper time, a new request.
            pm.setShouldShowRequestPermissionRationale(p, true);
        }
        deny(launcher);
        assertEquals("请先授予文件读写权限", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (String p : PERMISSIONS) {
            // Without a rationale the denial is treated as final: a different toast, then this
            // package's app-details settings page.
            pm.setShouldShowRequestPermissionRationale(p, false);
        }
        deny(launcher);
        assertEquals("没有权限访问文件，请手动授予权限", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** Answers the system's permission dialog that the activity opened with "deny all". */
    private static void deny(Activity activity) {
        // Idling first lets the activity post its permission request before it is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(names));
        int[] results = new int[names.length];
        // Every entry is -1, the value of PackageManager.PERMISSION_DENIED, so each permission is
        // denied; names and results go back as extras, as from the system dialog.
        Arrays.fill(results, -1);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        ShadowLooper.idleMainLooper();
    }
}
