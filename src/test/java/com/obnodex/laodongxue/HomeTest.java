package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.HomeBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.ui.activity.AllCourseActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayBackActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayOnlineActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;

import cn.bingoogolapple.bgabanner.BGABanner;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static void assertCoursePage(Intent intent, String cid) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://demo.example/appdata/Course/page?cid=" + cid, intent.getStringExtra("url"));
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    @Test
    public void homeShowsTheSchoolAndOpensEachEntry() throws Exception {
        Ui.startServer("\"version_code\": \"1\", \"version_name\": \"1.0\"", "\"version_code\": \"2\", \"version_name\": \"2.0\"");
        Activity home = signIn();
        TextView title = home.findViewById(R.id.tv_home_title);
        waitFor(() -> "示范网校".equals(title.getText().toString()));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("2.0", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        update.dismiss();

        ((BGABanner) home.findViewById(R.id.banner)).getViewPager().getChildAt(0).performClick();
        assertCoursePage(Ui.started(home), "1");

        Ui.clickItem(home.findViewById(R.id.rv_home_course), 1);
        Intent subject = Ui.started(home);
        assertEquals(AllCourseActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("数学", ((HomeBean.SubjectBean) subject.getSerializableExtra("subject")).getTitle());

        Ui.clickItem(home.findViewById(R.id.rv_today), 0);
        assertEquals(VideoPlayOnlineActivity.class.getName(), Ui.started(home).getComponent().getClassName());
        Ui.clickItem(home.findViewById(R.id.rv_home_recom), 1);
        assertCoursePage(Ui.started(home), "2");
        Ui.clickItem(home.findViewById(R.id.rv_home_hot), 0);
        assertCoursePage(Ui.started(home), "3");

        TextView last = home.findViewById(R.id.tv_home_last);
        assertEquals("上次学到“第一讲 有理数”是否继续学习？", last.getText().toString());
        click(home, R.id.tv_home_continue);
        assertEquals(VideoPlayBackActivity.class.getName(), Ui.started(home).getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.rl_history).getVisibility());

        String token = SPUtils.getObject("userinfo", LoginBean.class, home).getToken();
        try (InputStream in = new URL("http://demo.example/appdata/Course/studyLog?tid=401&token=" + token).openStream()) {
            in.read();
        }
        Ui.pull(home.findViewById(R.id.smart));
        waitFor(() -> home.findViewById(R.id.rl_history).getVisibility() == View.VISIBLE);
        assertEquals("上次学到“记叙文阅读”是否继续学习？", last.getText().toString());
    }
}
