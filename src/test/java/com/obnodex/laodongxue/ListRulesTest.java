/*
 * Robolectric tests of how the app's lists page and show hint layouts, run against the local
 * server with a school bound. search opens the results screen for a key and waits for a first
 * page, and content gives a screen's root view for Ui.hint lookups. The tests cover the end of
 * paging, a short first page, a failed page with its retry, and the empty hints of history, my
 * courses, homework and messages.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.obnodex.laodongxue.ui.activity.*;
import com.obnodex.laodongxue.ui.fragment.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import schoolserver.SchoolServer;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ListRulesTest {

    /**
     * Opens the results screen for key and returns once at least one row has loaded, so callers
     * start from a filled first page.
     */
    private static SearchDetailActivity search(String key) {
        SearchDetailActivity results = open(SearchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("key", key));
        waitFor(() -> !Ui.data(results.findViewById(R.id.rv_search_result)).isEmpty());
        return results;
    }

    private static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    @Before
    public void setUp() {
        startServer();
        bindSchool();
    }

    @Test
    public void pagingEndsAtAnEmptyPageAndAShortFirstPageAsksNoMore() {
        RecyclerView list = search("年级").findViewById(R.id.rv_search_result);
        // 年级 gives six rows and then a seventh; the next scroll finds an empty page, so the end
        // footer shows and the count stays at seven.
        Ui.scrollToEnd(list);
        waitFor(() -> Ui.data(list).size() == 7);
        Ui.scrollToEnd(list);
        waitFor(() -> list.findViewById(R.id.tv_load_more_end) != null && list.findViewById(R.id.tv_load_more_end).isShown());
        assertEquals(7, Ui.data(list).size());

        // 数学 has only two results, and an adapter count equal to the data size shows that no
        // load-more row was added.
        RecyclerView shortList = search("数学").findViewById(R.id.rv_search_result);
        Ui.settle();
        assertEquals(2, Ui.data(shortList).size());
        assertEquals(2, shortList.getAdapter().getItemCount());
    }

    @Test
    public void aFailedPageShowsTheErrorLayoutWhoseRetryReloadsFromTheFirstPage() {
        SearchDetailActivity results = search("年级");
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        String error = results.getString(R.string.hint_layout_error_network);
        // With the server down, the next-page scroll fails and the content root shows the network
        // error hint.
        SchoolServer.stop();
        Ui.scrollToEnd(list);
        waitFor(() -> error.equals(Ui.hint(content(results))));
        startServer();
        View retry = content(results).findViewById(R.id.tv_status_text);
        // The click listener sits on some ancestor of the status text, so the loop climbs until it
        // reaches a view that has one.
        while (!retry.hasOnClickListeners()) {
            retry = (View) retry.getParent();
        }
        retry.performClick();
        // Six rows, not seven, show that the retry reloaded from the first page.
        waitFor(() -> Ui.hint(content(results)) == null && Ui.data(list).size() == 6);
    }

    @Test
    public void emptyListsShowTheirHints() {
        // Pairs that empty the courses, the study log and the messages, so each screen below has
        // nothing to list.
        Ui.startServer("\"courses\": [\"1\", \"3\", \"8\"]", "\"courses\": []",
                "\"study\": [{\"tid\": \"101\", \"lastTime\": \"2024-01-09 20:15\"}, {\"tid\": \"301\", \"lastTime\": \"2024-01-08 19:40\"}]", "\"study\": []",
                "\"messages\": [", "\"messages\": [], \"unused_messages\": [");
        Activity home = signIn();
        HistoryFragment history = Ui.tab(home, R.id.rb_history, HistoryFragment.class);
        // History and my courses each show their own no-data hint.
        waitFor(() -> home.getString(R.string.hint_layout_history_no_data).equals(Ui.hint(history.getView())));
        MyCourseFragment mine = Ui.tab(home, R.id.rb_my_course, MyCourseFragment.class);
        waitFor(() -> home.getString(R.string.hint_layout_select_no_data).equals(Ui.hint(mine.getView())));

        // Homework, opened from my courses, and messages show theirs too, and the message list
        // must hold no rows.
        mine.getView().findViewById(R.id.iv_homework).performClick();
        MyHomeWorkActivity homework = open(MyHomeWorkActivity.class, TestApp.started(home));
        waitFor(() -> home.getString(R.string.home_no_data).equals(Ui.hint(content(homework))));
        MessageActivity messages = open(MessageActivity.class);
        waitFor(() -> home.getString(R.string.hint_layout_message_no_data).equals(Ui.hint(content(messages))));
        assertTrue(Ui.data(messages.findViewById(R.id.rv_message)).isEmpty());
    }
}
