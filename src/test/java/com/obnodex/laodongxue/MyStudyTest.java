/*
 * Robolectric tests for the history and my-course tabs and the homework screen: popup filters,
 * paging, sorting, search and recovery after a failed load. filter and resetThenConfirm tap rows
 * of the filter popup's list by adapter position, using the row constants, and then a footer
 * button. titles reads HomeWorkBean titles so list order can be compared as a string. Several
 * tests start the server with extra strings, which change the row counts the waits expect.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.HomeWorkBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.ui.activity.*;
import com.obnodex.laodongxue.ui.fragment.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import schoolserver.SchoolServer;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyStudyTest {

    // rows of the three-group filter: 年级 0, grades 1-3, 学科 4, subjects 5-8, 教师 9, teachers 10-13, footer 14
    static final int GRADE_7 = 1, GRADE_8 = 2, ENGLISH = 7, TEACHER_CHEN = 11;

    /** Opens the fragment's filter, taps the values at the given rows, then the footer's button. */
    static void filter(Object fragment, int footerButton, int... rows) {
        // The argument must be a support-library Fragment whose view has been created, or the cast
        // and the lookups fail.
        View root = ((android.support.v4.app.Fragment) fragment).getView();
        // a tap while the filter data is still loading opens nothing, as for a user: tap again
        waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (latest != null && latest.isShowing()) {
                return true;
            }
            root.findViewById(R.id.ll_back_select).performClick();
            return false;
        });
        // The wait above only returns once this latest popup is showing, so it is the filter just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView values = popup.getContentView().findViewById(R.id.rv_select);
        for (int row : rows) {
            // Rows off screen have no view holder, so each one is scrolled to and waited for
            // before its value is tapped.
            values.scrollToPosition(row);
            Ui.settle();
            waitFor(() -> values.findViewHolderForAdapterPosition(row) != null);
            values.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_select).performClick();
            waitFor(() -> true);
        }
        // The footer is always the adapter's last item, and both the confirm and reset buttons are
        // looked up inside it.
        int footer = values.getAdapter().getItemCount() - 1;
        Ui.settle();
        values.scrollToPosition(footer);
        waitFor(() -> values.findViewHolderForAdapterPosition(footer) != null);
        values.findViewHolderForAdapterPosition(footer).itemView.findViewById(footerButton).performClick();
        // If the footer tap left the popup open, it is closed here. Otherwise the next filter
        // call's first check, which accepts any showing latest popup, would take this old one.
        if (popup.isShowing()) {
            popup.dismiss();
        }
        waitFor(() -> true);
    }

    /** Opens the fragment's filter again, taps reset, then picks the rows and confirms: one load, of the rows. */
    static void resetThenConfirm(Object fragment, int... rows) {
        ((android.support.v4.app.Fragment) fragment).getView().findViewById(R.id.ll_back_select).performClick();
        // Unlike filter, this does not wait for the popup, so the filter data must already be
        // loaded by an earlier filter call.
        RecyclerView values = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_select);
        int footer = values.getAdapter().getItemCount() - 1;
        values.scrollToPosition(footer);
        Ui.settle();
        values.findViewHolderForAdapterPosition(footer).itemView.findViewById(R.id.tv_select_reset).performClick();
        // The dialog count is taken after the reset tap, so only dialogs shown by the confirm in
        // filter count, and exactly one is allowed.
        int loads = ShadowDialog.getShownDialogs().size();
        filter(fragment, R.id.tv_select_sure, rows);
        assertEquals(loads + 1, ShadowDialog.getShownDialogs().size());
    }

    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every row is cast to HomeWorkBean, so this only suits the homework list.
        for (Object o : Ui.data(list)) {
            out.add(((HomeWorkBean) o).getTitle());
        }
        return out;
    }

    @Test
    public void historyAndMyCoursesFilterAndPageAndHomeworkSorts() {
        Ui.startServer("\"courses\": [\"1\", \"3\", \"8\"]", "\"courses\": [\"1\", \"2\", \"3\", \"4\", \"5\", \"6\", \"7\", \"8\"]");
        Activity home = signIn();
        String noData = home.getString(R.string.hint_layout_select_no_data);

        HistoryFragment history = Ui.tab(home, R.id.rb_history, HistoryFragment.class);
        RecyclerView studied = Ui.view(history, R.id.rv_history);
        // History first shows two rows. Filtering to English leaves one, whose tap opens the
        // course page for cid 3, and a reset brings back both.
        waitFor(() -> Ui.data(studied).size() == 2);
        filter(history, R.id.tv_select_sure, ENGLISH);
        waitFor(() -> Ui.data(studied).size() == 1);
        Ui.clickItem(studied, 0);
        assertEquals("http://demo.example/appdata/Course/page?cid=3", TestApp.started(home).getStringExtra("url"));
        filter(history, R.id.tv_select_reset);
        waitFor(() -> Ui.data(studied).size() == 2);

        MyCourseFragment mine = Ui.tab(home, R.id.rb_my_course, MyCourseFragment.class);
        RecyclerView courses = Ui.view(mine, R.id.rv_my_course);
        // My courses loads six rows first. Scrolling to the end must fetch the next page, bringing
        // the total to eight.
        waitFor(() -> Ui.data(courses).size() == 6);
        Ui.scrollToEnd(courses);
        waitFor(() -> Ui.data(courses).size() == 8);
        filter(mine, R.id.tv_select_sure, GRADE_7, ENGLISH, TEACHER_CHEN);
        waitFor(() -> Ui.data(courses).size() == 2);
        // A grade-8 filter must end in the no-data hint. The reset after it has to clear that hint
        // as well as restore the six rows.
        filter(mine, R.id.tv_select_sure, GRADE_8);
        waitFor(() -> noData.equals(Ui.hint(mine.getView())));
        filter(mine, R.id.tv_select_reset);
        waitFor(() -> Ui.data(courses).size() == 6 && Ui.hint(mine.getView()) == null);

        mine.getView().findViewById(R.id.iv_homework).performClick();
        MyHomeWorkActivity homework = open(MyHomeWorkActivity.class, TestApp.started(home));
        RecyclerView tasks = homework.findViewById(R.id.rv_homework);
        waitFor(() -> Ui.data(tasks).size() == 4);
        // The default order is compared as a joined string. ll_sort_stop reorders the list, and
        // ll_sort_create must bring back the default order.
        assertEquals("[折射实验报告, 有理数练习题, 英语听力打卡, 整式加减小测]", titles(tasks).toString());
        click(homework, R.id.ll_sort_stop);
        waitFor(() -> "[整式加减小测, 折射实验报告, 有理数练习题, 英语听力打卡]".equals(titles(tasks).toString()));
        click(homework, R.id.ll_sort_create);
        waitFor(() -> "[折射实验报告, 有理数练习题, 英语听力打卡, 整式加减小测]".equals(titles(tasks).toString()));
        // A search only runs on the search tap. Clearing the text is asserted at once, with no
        // wait, so the full four rows must come back synchronously.
        type(homework, R.id.edit_search, "英语");
        click(homework, R.id.tv_search);
        waitFor(() -> Ui.data(tasks).size() == 1);
        Ui.clickItem(tasks, 0);
        Intent page = TestApp.started(homework);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://demo.example/appdata/Users/task?id=3", page.getStringExtra("url"));
        type(homework, R.id.edit_search, "");
        assertEquals(4, Ui.data(tasks).size());
    }

    @Test
    public void aFailedHomeworkRefreshCanBePulledAgain() {
        String all = "\"courses\": [\"1\", \"2\", \"3\", \"4\", \"5\", \"6\", \"7\", \"8\"]";
        Ui.startServer("\"courses\": [\"1\", \"3\", \"8\"]", all);
        signIn();
        MyHomeWorkActivity homework = open(MyHomeWorkActivity.class);
        RecyclerView tasks = homework.findViewById(R.id.rv_homework);
        waitFor(() -> Ui.data(tasks).size() == 4);
        // With the server stopped, a pull has to fail into the home_no_data hint over the
        // activity's content view.
        SchoolServer.stop();
        Ui.pull(homework.findViewById(R.id.smart));
        waitFor(() -> homework.getString(R.string.home_no_data).equals(Ui.hint(homework.findViewById(android.R.id.content))));
        // The server restarts with extra strings and the user signs in again before a second pull.
        // That pull must then show the new title.
        Ui.startServer("\"courses\": [\"1\", \"3\", \"8\"]", all, "英语听力打卡", "英语口语打卡");
        signIn();
        Ui.pull(homework.findViewById(R.id.smart));
        waitFor(() -> titles(tasks).contains("英语口语打卡"));
    }

    @Test
    public void aFailedPageThenRetryReloadsTheFirstPageInPlace() {
        String[] seed = {"\"courses\": [\"1\", \"3\", \"8\"]", "\"courses\": [\"1\", \"2\", \"3\", \"4\", \"5\", \"6\", \"7\", \"8\"]",
                "\"study\": [{", "\"study\": [" + String.join("", Collections.nCopies(5, "{\"tid\": \"101\"}, ")) + "{", "\"userid\": \"1001\"", null};
        // Only the first four seed strings start the server, which makes history's first page hold
        // six rows. The full array, whose last entry is set below, is handed to
        // failNextPageThenRetry.
        Ui.startServer(Arrays.copyOf(seed, 4));
        Activity home = signIn();
        // the same school when it is back, the user still signed in
        seed[5] = seed[4] + ", \"token\": \"" + SPUtils.getObject("userinfo", LoginBean.class, home).getToken() + "\"";
        HistoryFragment history = Ui.tab(home, R.id.rb_history, HistoryFragment.class);
        RecyclerView studied = Ui.view(history, R.id.rv_history);
        waitFor(() -> Ui.data(studied).size() == 6);
        Ui.failNextPageThenRetry(history.getView(), studied, seed);
        // Still six rows after the failure and retry, so the retry replaced page one in place
        // instead of appending to it.
        assertEquals(6, Ui.data(studied).size());

        MyCourseFragment mine = Ui.tab(home, R.id.rb_my_course, MyCourseFragment.class);
        RecyclerView courses = Ui.view(mine, R.id.rv_my_course);
        waitFor(() -> Ui.data(courses).size() == 6);
        Ui.failNextPageThenRetry(mine.getView(), courses, seed);
        assertEquals(6, Ui.data(courses).size());
    }

    @Test
    public void resetThenConfirmLoadsOnlyTheChosenFilter() {
        startServer();
        Activity home = signIn();
        HistoryFragment history = Ui.tab(home, R.id.rb_history, HistoryFragment.class);
        // With this server, history opens with two rows and my courses with three.
        waitFor(() -> Ui.data(Ui.view(history, R.id.rv_history)).size() == 2);
        // Each tab first gets an English filter, so the reset in resetThenConfirm clears a real
        // choice before it confirms English again.
        filter(history, R.id.tv_select_sure, ENGLISH);
        resetThenConfirm(history, ENGLISH);
        MyCourseFragment mine = Ui.tab(home, R.id.rb_my_course, MyCourseFragment.class);
        waitFor(() -> Ui.data(Ui.view(mine, R.id.rv_my_course)).size() == 3);
        filter(mine, R.id.tv_select_sure, ENGLISH);
        resetThenConfirm(mine, ENGLISH);
    }
}
