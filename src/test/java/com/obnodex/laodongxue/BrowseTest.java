/*
 * Robolectric tests that drive the browsing screens against a local test server: the home page,
 * the course lists with their subject tabs, grade picker and paging, the search pages and a
 * course's info page. Each test starts the server, sometimes with JSON fragments that reshape its
 * data, signs in or binds a school, then taps views and uses waitFor to poll until asynchronous
 * loads show up. Intents the app starts are read back through TestApp.started and checked by
 * target class and extras. pickGrade and tag are shared helpers for the grade dialog and the
 * search tag rows.
 */
package com.obnodex.laodongxue;

import android.app.*;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;
import com.obnodex.laodongxue.http.bean.*;
import com.obnodex.laodongxue.ui.activity.*;
import com.obnodex.laodongxue.ui.fragment.AllCourseFragment;
import com.obnodex.laodongxue.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import schoolserver.SchoolServer;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Checks that an intent opens the course web page: WebActivity as target, a url extra built
     * from the course id, and the same id as the cid extra; for cid "3" the url must end in
     * page?cid=3.
     */
    private static void assertCoursePage(Intent intent, String cid) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://demo.example/appdata/Course/page?cid=" + cid, intent.getStringExtra("url"));
        assertEquals(cid, intent.getStringExtra("cid"));
    }

    @Test
    public void homeShowsTheSchoolAndOpensEachEntry() throws Exception {
        // The second fragment carries version 2.0, the name the update dialog must show once home
        // has loaded.
        Ui.startServer("\"version_code\": \"1\", \"version_name\": \"1.0\"", "\"version_code\": \"2\", \"version_name\": \"2.0\"");
        Activity home = signIn();
        TextView title = home.findViewById(R.id.tv_home_title);
        // The title is filled in asynchronously once home data arrives, so the test polls for the
        // school name instead of reading it at once.
        waitFor(() -> "示范网校".equals(title.getText().toString()));
        Dialog update = Ui.dialog();
        assertEquals("2.0", ((TextView) update.findViewById(R.id.tv_update_name)).getText().toString());
        update.dismiss();

        ((BGABanner) home.findViewById(R.id.banner)).getViewPager().getChildAt(0).performClick();
        // Clicking the banner's first page must open the course page for cid 1.
        assertCoursePage(TestApp.started(home), "1");

        // Item 1 of the subject grid is 数学, and the tap hands the whole subject bean to the
        // all-courses screen as a Serializable extra.
        Ui.clickItem(home.findViewById(R.id.rv_home_course), 1);
        Intent subject = TestApp.started(home);
        assertEquals(AllCourseActivity.class.getName(), subject.getComponent().getClassName());
        assertEquals("数学", ((HomeBean.SubjectBean) subject.getSerializableExtra("subject")).getTitle());

        // Today's first lesson opens the live player, while recommended item 1 and hot item 0 open
        // course pages 2 and 3.
        Ui.clickItem(home.findViewById(R.id.rv_today), 0);
        assertEquals(VideoPlayOnlineActivity.class.getName(), TestApp.started(home).getComponent().getClassName());
        Ui.clickItem(home.findViewById(R.id.rv_home_recom), 1);
        assertCoursePage(TestApp.started(home), "2");
        Ui.clickItem(home.findViewById(R.id.rv_home_hot), 0);
        assertCoursePage(TestApp.started(home), "3");

        // The continue bar names the last studied lesson; tapping continue opens playback and
        // hides the bar.
        TextView last = home.findViewById(R.id.tv_home_last);
        assertEquals("上次学到“第一讲 有理数”是否继续学习？", last.getText().toString());
        click(home, R.id.tv_home_continue);
        assertEquals(VideoPlayBackActivity.class.getName(), TestApp.started(home).getComponent().getClassName());
        assertEquals(View.GONE, home.findViewById(R.id.rl_history).getVisibility());

        // Logging a study of lesson 401 and then pulling to refresh must bring the bar back, now
        // naming 记叙文阅读 instead of 第一讲 有理数.
        Ui.call(home, "/appdata/Course/studyLog?tid=401");
        Ui.pull(home.findViewById(R.id.smart));
        waitFor(() -> home.findViewById(R.id.rl_history).getVisibility() == View.VISIBLE);
        assertEquals("上次学到“记叙文阅读”是否继续学习？", last.getText().toString());
    }

    /** Picks the grade at position in the grade dialog the view opens, then confirms. */
    static void pickGrade(View gradeView, int position) {
        gradeView.performClick();
        Dialog dialog = Ui.dialog();
        RecyclerView grades = dialog.findViewById(R.id.rv_select);
        // findViewHolderForAdapterPosition returns null until the row at that position is laid out
        // and bound, so the test polls before clicking it.
        waitFor(() -> grades.findViewHolderForAdapterPosition(position) != null);
        grades.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_select).performClick();
        dialog.findViewById(R.id.tv_select_sure).performClick();
        // Returning only once the dialog is gone lets callers go straight on to waiting for the
        // reloaded list.
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void coursesFilterByTabAndGradeAndPage() {
        // a school whose eight courses are all maths: 语文 has none, 数学 fills more than a page
        Ui.startServer("\"subject_id\": \"1\"", "\"subject_id\": \"2\"", "\"subject_id\": \"3\"", "\"subject_id\": \"2\"",
                "\"subject_id\": \"4\"", "\"subject_id\": \"2\"");
        Activity home = signIn();
        String noData = home.getString(R.string.hint_layout_select_no_data);
        // All four subject tiles must be bound before item 1, 数学, can be clicked.
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_home_course)).getChildCount() == 4);
        Ui.clickItem(home.findViewById(R.id.rv_home_course), 1);
        // The subject screen started by that tap is kept and checked later, after the all-courses
        // tab has been tested.
        AllCourseActivity subject = next(home, AllCourseActivity.class);

        // The all-courses tab loads its subject tabs from the server, so their count of four is
        // polled.
        AllCourseFragment all = Ui.tab(home, R.id.rb_all_course, AllCourseFragment.class);
        TabLayout tabs = Ui.view(all, R.id.tab_all_course);
        waitFor(() -> tabs.getTabCount() == 4);
        RecyclerView list = Ui.view(all, R.id.rv_play_back);
        tabs.getTabAt(1).select();
        // Tab 1 is 数学: the first page holds six courses and no hint layout, and scrolling to the
        // end loads the last two, eight in all.
        waitFor(() -> Ui.data(list).size() == 6 && Ui.hint(all.getView()) == null);
        Ui.scrollToEnd(list);
        waitFor(() -> Ui.data(list).size() == 8);
        // Grade 初一, at position 1 in this dialog, narrows the list to three courses and becomes
        // the grade label.
        pickGrade(Ui.view(all, R.id.tv_course_class), 1);
        waitFor(() -> Ui.data(list).size() == 3);
        assertEquals("初一", ((TextView) Ui.view(all, R.id.tv_course_class)).getText().toString());
        // Tab 0, 语文, has no course, so the no-data hint must appear.
        tabs.getTabAt(0).select();
        waitFor(() -> noData.equals(Ui.hint(all.getView())));
        click(home, R.id.ll_all_course_search);
        assertEquals(SearchActivity.class.getName(), TestApp.started(home).getComponent().getClassName());

        // Advancing the main looper 200 ms runs the work the background subject screen has posted
        // before its views are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("数学", ((TextView) subject.findViewById(R.id.tv_title_center)).getText().toString());
        RecyclerView courses = subject.findViewById(R.id.rv_all_course);
        TabLayout subjectTabs = subject.findViewById(R.id.tab_course);
        // The subject screen preselects the tab of the subject it was given, position 1, and shows
        // the same six-course first page.
        waitFor(() -> subjectTabs.getSelectedTabPosition() == 1 && Ui.data(courses).size() == 6);
        // the screen's own picker finds the same courses for 初一
        pickGrade(subject.findViewById(R.id.tv_course_class), 8);
        // Position 8 here and position 1 in the fragment's dialog both end with the label 初一, so
        // the two pickers order their grades differently.
        waitFor(() -> Ui.data(courses).size() == 3);
        assertEquals("初一", ((TextView) subject.findViewById(R.id.tv_course_class)).getText().toString());
        // The title bar's right action opens search from this screen as well.
        click(subject, R.id.tv_title_right);
        assertEquals(SearchActivity.class.getName(), TestApp.started(subject).getComponent().getClassName());
    }

    @Test
    public void aRecreatedHomeShowsOneHomeTab() {
        startServer();
        signIn();
        // A fresh home activity is set up and then recreated, and its fragment manager must hold
        // exactly one HomeFragment, not a restored one plus a newly added one.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().recreate();
        waitFor(() -> true);
        assertEquals(1, home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void aFailedNextPageThenARetryLoadsTheFirstPageAlone() {
        // The same first four fragments as the paging test, moving subject ids 1 and 3 to 2 so 数学
        // has a first page of six.
        String[] maths = {"\"subject_id\": \"1\"", "\"subject_id\": \"2\"", "\"subject_id\": \"3\"", "\"subject_id\": \"2\""};
        Ui.startServer(maths);
        Activity home = signIn();
        waitFor(() -> ((RecyclerView) home.findViewById(R.id.rv_home_course)).getChildCount() == 4);
        Ui.clickItem(home.findViewById(R.id.rv_home_course), 1);
        AllCourseActivity subject = next(home, AllCourseActivity.class);
        RecyclerView courses = subject.findViewById(R.id.rv_all_course);
        TabLayout tabs = subject.findViewById(R.id.tab_course);
        waitFor(() -> tabs.getTabCount() == 4);
        Ui.settle();
        waitFor(() -> tabs.getSelectedTabPosition() == 1 && Ui.data(courses).size() == 6);
        // With the server stopped, the next-page request from the scroll fails, and the network
        // error hint must replace the content.
        SchoolServer.stop();
        Ui.scrollToEnd(courses);
        waitFor(() -> subject.getString(R.string.hint_layout_error_network).equals(Ui.hint(subject.findViewById(android.R.id.content))));
        // The server comes back before the retry, and the retry listener sits on the status text's
        // parent, so that parent is the view clicked.
        Ui.startServer(maths);
        ((View) subject.findViewById(R.id.tv_status_text).getParent()).performClick();
        waitFor(() -> Ui.hint(subject.findViewById(android.R.id.content)) == null);
        Ui.settle();
        // Six rows after the retry mean the first page replaced the list; appending it to the
        // earlier six would have given twelve.
        assertEquals(6, Ui.data(courses).size());
    }

    @Test
    public void historyShowsAgainAfterItWasDeleted() {
        startServer();
        signIn();
        ActivityController<SearchActivity> page = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = page.get();
        ViewGroup history = search.findViewById(R.id.fl_history);
        // One stored history tag must be shown before it is deleted.
        waitFor(() -> history.getChildCount() == 1);
        click(search, R.id.iv_search_delete);
        type(search, R.id.edit_search, "年级");
        click(search, R.id.tv_search);
        open(SearchDetailActivity.class, TestApp.started(search));
        // Pause and resume bring the search page back as after leaving the results, and the
        // history row must reappear with the new search, 年级, and be visible.
        page.pause().resume();
        waitFor(() -> history.getChildCount() == 1 && "年级".equals(tag(history, 0)));
        assertEquals(View.VISIBLE, history.getVisibility());
    }

    @Test
    public void aFailedPageThenRetryReloadsTheFirstPageInPlace() {
        String[] maths = {"\"subject_id\": \"1\"", "\"subject_id\": \"2\"", "\"subject_id\": \"3\"", "\"subject_id\": \"2\"",
                "\"subject_id\": \"4\"", "\"subject_id\": \"2\""};
        Ui.startServer(maths);
        Activity home = signIn();
        AllCourseFragment all = Ui.tab(home, R.id.rb_all_course, AllCourseFragment.class);
        TabLayout tabs = Ui.view(all, R.id.tab_all_course);
        // 语文, the first tab, has no course here
        waitFor(() -> tabs.getTabCount() == 4 && Ui.hint(all.getView()) != null);
        RecyclerView list = Ui.view(all, R.id.rv_play_back);
        tabs.getTabAt(1).select();
        waitFor(() -> Ui.data(list).size() == 6 && Ui.hint(all.getView()) == null);
        // The helper fails a next page and retries, and six rows afterwards show that only the
        // first page was reloaded into the same list.
        Ui.failNextPageThenRetry(all.getView(), list, maths);
        assertEquals(6, Ui.data(list).size());
    }

    /**
     * Reads the label of the i-th tag in a tag layout, such as the hot or history rows of the
     * search page.
     */
    static String tag(ViewGroup tags, int i) {
        return ((TextView) tags.getChildAt(i).findViewById(R.id.item_search_tv)).getText().toString();
    }

    @Test
    public void searchShowsTagsSuggestsAndPagesResults() {
        startServer();
        signIn();
        SearchActivity search = open(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.fl_hot);
        ViewGroup history = search.findViewById(R.id.fl_history);
        // The hot row has three tags and history has one, and both counts are polled together.
        waitFor(() -> hot.getChildCount() == 3 && history.getChildCount() == 1);
        assertEquals("英语", tag(hot, 1));
        assertEquals("数学", tag(history, 0));
        // Deleting history hides both the history row and its delete icon.
        click(search, R.id.iv_search_delete);
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.iv_search_delete).getVisibility());

        // Typing shows the suggestion list with seven keys for 年级, and the search button passes
        // the typed text as the key extra.
        type(search, R.id.edit_search, "年级");
        RecyclerView suggestions = search.findViewById(R.id.rv_search_key);
        waitFor(() -> search.findViewById(R.id.ll_search_key).getVisibility() == View.VISIBLE);
        assertEquals(7, Ui.data(suggestions).size());
        click(search, R.id.tv_search);
        Intent detail = TestApp.started(search);
        assertEquals("年级", detail.getStringExtra("key"));
        SearchDetailActivity results = open(SearchDetailActivity.class, detail);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        // Results come in pages of six: the first page has six rows and scrolling to the end adds
        // the seventh.
        waitFor(() -> Ui.data(list).size() == 6);
        Ui.scrollToEnd(list);
        waitFor(() -> Ui.data(list).size() == 7);

        // A hot tag starts a search for its own label, here 英语.
        hot.getChildAt(1).performClick();
        assertEquals("英语", TestApp.started(search).getStringExtra("key"));
        // A fresh search page lists 年级 as its one history tag.
        SearchActivity again = open(SearchActivity.class);
        ViewGroup newHistory = again.findViewById(R.id.fl_history);
        waitFor(() -> newHistory.getChildCount() == 1 && "年级".equals(tag(newHistory, 0)));

        // A key with no match, 化学, shows the empty-search hint.
        SearchDetailActivity none = open(SearchDetailActivity.class,
                new Intent(search, SearchDetailActivity.class).putExtra("key", "化学"));
        waitFor(() -> none.getString(R.string.search_empty_hint).equals(Ui.hint(none.findViewById(android.R.id.content))));
    }

    @Test
    public void courseHeaderComesFromTheServerAndTabsSwitchPages() {
        startServer();
        // Only a school is bound; this test does not sign in.
        bindSchool();
        CourseInfoActivity info = open(CourseInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class).putExtra("courseId", "2"));
        // The header fields are filled from the server's reply for course 2, so the title is
        // polled before the rest are read.
        waitFor(() -> "八年级物理实验课".equals(text(info, R.id.tv_course_info_title)));
        assertEquals("共2课时", text(info, R.id.tv_course_info_length));
        assertEquals("2024-01-05开课", text(info, R.id.tv_course_info_time));
        assertEquals("李老师", text(info, R.id.tv_course_info_teacher));

        TabLayout tabs = info.findViewById(R.id.tl_info);
        assertEquals(2, tabs.getTabCount());
        assertEquals(info.getString(R.string.course_info_tab_info), tabs.getTabAt(0).getText().toString());
        assertEquals(info.getString(R.string.course_info_tab_play), tabs.getTabAt(1).getText().toString());
        // Selecting the second tab must move the pager to page 1.
        tabs.getTabAt(1).select();
        waitFor(() -> true);
        assertEquals(1, ((ViewPager) info.findViewById(R.id.page)).getCurrentItem());
    }
}
