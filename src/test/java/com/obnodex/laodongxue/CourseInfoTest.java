package com.obnodex.laodongxue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obnodex.laodongxue.ui.activity.CourseInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoTest {

    private static String text(CourseInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void courseHeaderComesFromTheServerAndTabsSwitchPages() {
        startServer();
        bindSchool();
        CourseInfoActivity info = open(CourseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("courseId", "2"));
        waitFor(() -> "八年级物理实验课".equals(text(info, R.id.tv_course_info_title)));
        assertEquals("共2课时", text(info, R.id.tv_course_info_length));
        assertEquals("2024-01-05开课", text(info, R.id.tv_course_info_time));
        assertEquals("李老师", text(info, R.id.tv_course_info_teacher));

        TabLayout tabs = info.findViewById(R.id.tl_info);
        assertEquals(2, tabs.getTabCount());
        assertEquals(info.getString(R.string.course_info_tab_info), tabs.getTabAt(0).getText().toString());
        assertEquals(info.getString(R.string.course_info_tab_play), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        waitFor(() -> true);
        assertEquals(1, ((ViewPager) info.findViewById(R.id.page)).getCurrentItem());
    }
}
