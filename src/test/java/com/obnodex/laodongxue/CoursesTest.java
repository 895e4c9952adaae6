package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnodex.laodongxue.ui.activity.AllCourseActivity;
import com.obnodex.laodongxue.ui.activity.SearchActivity;
import com.obnodex.laodongxue.ui.fragment.AllCourseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    static String hint(View root) {
        TextView text = root.findViewById(R.id.tv_status_text);
        return text == null || !text.isShown() ? null : text.getText().toString();
    }

    /** Picks the grade at position in the grade dialog the view opens, then confirms. */
    static void pickGrade(View gradeView, int position) {
        gradeView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grades = dialog.findViewById(R.id.rv_select);
        waitFor(() -> grades.findViewHolderForAdapterPosition(position) != null);
        grades.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_select).performClick();
        dialog.findViewById(R.id.tv_select_sure).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void coursesFilterByTabAndGradeAndPage() {
        // a school whose eight courses are all maths: 语文 has none, 数学 fills more than a page
        Ui.startServer("\"subject_id\": \"1\"", "\"subject_id\": \"2\"", "\"subject_id\": \"3\"", "\"subject_id\": \"2\"",
                "\"subject_id\": \"4\"", "\"subject_id\": \"2\"");
        Activity home = signIn();
        String noData = home.getString(R.string.hint_layout_select_no_data);
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_home_course)).getChildCount() == 4);
        Ui.clickItem(home.findViewById(R.id.rv_home_course), 1);
        AllCourseActivity subject = next(home, AllCourseActivity.class);

        AllCourseFragment all = Ui.tab(home, R.id.rb_all_course, AllCourseFragment.class);
        TabLayout tabs = Ui.view(all, R.id.tab_all_course);
        waitFor(() -> tabs.getTabCount() == 4 && noData.equals(hint(all.getView())));
        RecyclerView list = Ui.view(all, R.id.rv_play_back);
        tabs.getTabAt(1).select();
        waitFor(() -> Ui.data(list).size() == 6 && hint(all.getView()) == null);
        Ui.scrollToEnd(list);
        waitFor(() -> Ui.data(list).size() == 8);
        pickGrade(Ui.view(all, R.id.tv_course_class), 1);
        waitFor(() -> Ui.data(list).size() == 3);
        assertEquals("七年级", ((TextView) Ui.view(all, R.id.tv_course_class)).getText().toString());
        click(home, R.id.ll_all_course_search);
        assertEquals(SearchActivity.class.getName(), Ui.started(home).getComponent().getClassName());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("数学", ((TextView) subject.findViewById(R.id.tv_title_center)).getText().toString());
        RecyclerView courses = subject.findViewById(R.id.rv_all_course);
        TabLayout subjectTabs = subject.findViewById(R.id.tab_course);
        waitFor(() -> subjectTabs.getSelectedTabPosition() == 1 && Ui.data(courses).size() == 6);
        pickGrade(subject.findViewById(R.id.tv_course_class), 8);
        waitFor(() -> noData.equals(hint(subject.findViewById(android.R.id.content))));
        assertEquals("初一", ((TextView) subject.findViewById(R.id.tv_course_class)).getText().toString());
        click(subject, R.id.tv_title_right);
        assertEquals(SearchActivity.class.getName(), Ui.started(subject).getComponent().getClassName());
    }
}
