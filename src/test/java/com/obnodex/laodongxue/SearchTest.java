package com.obnodex.laodongxue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnodex.laodongxue.ui.activity.SearchActivity;
import com.obnodex.laodongxue.ui.activity.SearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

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
        waitFor(() -> hot.getChildCount() == 3 && history.getChildCount() == 1);
        assertEquals("英语", tag(hot, 1));
        assertEquals("数学", tag(history, 0));
        click(search, R.id.iv_search_delete);
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.iv_search_delete).getVisibility());

        type(search, R.id.edit_search, "年级");
        RecyclerView suggestions = search.findViewById(R.id.rv_search_key);
        waitFor(() -> search.findViewById(R.id.ll_search_key).getVisibility() == View.VISIBLE);
        assertEquals(7, Ui.data(suggestions).size());
        click(search, R.id.tv_search);
        Intent detail = Ui.started(search);
        assertEquals("年级", detail.getStringExtra("key"));
        SearchDetailActivity results = open(SearchDetailActivity.class, detail);
        RecyclerView list = results.findViewById(R.id.rv_search_result);
        waitFor(() -> Ui.data(list).size() == 6);
        Ui.scrollToEnd(list);
        waitFor(() -> Ui.data(list).size() == 7);

        hot.getChildAt(1).performClick();
        assertEquals("英语", Ui.started(search).getStringExtra("key"));
        SearchActivity again = open(SearchActivity.class);
        ViewGroup newHistory = again.findViewById(R.id.fl_history);
        waitFor(() -> newHistory.getChildCount() == 1 && "年级".equals(tag(newHistory, 0)));

        SearchDetailActivity none = open(SearchDetailActivity.class,
                new Intent(search, SearchDetailActivity.class).putExtra("key", "化学"));
        waitFor(() -> none.getString(R.string.search_empty_hint).equals(CoursesTest.hint(none.findViewById(android.R.id.content))));
    }
}
