package com.obnodex.laodongxue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.GuideActivity;
import com.obnodex.laodongxue.ui.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private Intent launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LauncherActivity launcher = Robolectric.setupActivity(LauncherActivity.class);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideThenBindsSchool() {
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("false", SPUtils.get(RuntimeEnvironment.getApplication(), "IA_FIRST", "true"));
        assertEquals(BindSchoolActivity.class.getName(), launch().getComponent().getClassName());
    }
}
