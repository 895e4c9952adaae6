/*
 * Robolectric test of redeeming exchange codes and browsing the exchange history, run against the
 * local test server as a signed-in user. setUp opens the personal tab so that the exchange and
 * history entries can be clicked from home. The test types codes, reads the success and failure
 * dialogs and checks the growing list, then checks the two history tabs and ends by copying an
 * unused code to the clipboard. The dialog, list and tab lookups come from helpers of the order
 * and recharge tests.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnodex.laodongxue.ui.activity.ExChangeActivity;
import com.obnodex.laodongxue.ui.activity.ExchangeHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obnodex.laodongxue.OrderTest.dialog;
import static com.obnodex.laodongxue.OrderTest.list;
import static com.obnodex.laodongxue.OrderTest.screen;
import static com.obnodex.laodongxue.OrderTest.tab;
import static com.obnodex.laodongxue.TestApp.text;
import static com.obnodex.laodongxue.RechargeTest.tap;
import static com.obnodex.laodongxue.TestApp.click;
import static com.obnodex.laodongxue.TestApp.next;
import static com.obnodex.laodongxue.TestApp.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * The signed-in home screen with the personal tab selected in setUp; the test opens both
     * entries from it.
     */
    private Activity home;

    @Before
    public void setUp() {
        TestApp.startServer();
        home = TestApp.signIn();
        click(home, R.id.rb_person);
    }

    /**
     * Enters a code that must be refused: the failure dialog must appear, and it is closed by its
     * confirm button so the next attempt starts from the plain screen.
     */
    private static void fails(ExChangeActivity exchange, String code) {
        type(exchange, R.id.et_exchange, code);
        click(exchange, R.id.btn_exchange_now);
        dialog(R.id.btn_exchange_fail_sure).findViewById(R.id.btn_exchange_fail_sure).performClick();
    }

    @Test
    public void redeemCodeThenHistory() {
        click(home, R.id.sb_mine_exchange);
        ExChangeActivity exchange = next(home, ExChangeActivity.class);
        // Two redeemed entries exist before any code is entered.
        list(screen(exchange), R.id.rv_exchange, 2);
        // With the field empty, the button must only prompt for a code.
        tap(exchange, R.id.btn_exchange_now, "请输入兑换码");

        type(exchange, R.id.et_exchange, "DEMO-4001");
        click(exchange, R.id.btn_exchange_now);
        View success = dialog(R.id.btn_exchange_sure).getWindow().getDecorView();
        assertEquals("九年级语文阅读理解", text(success, R.id.tv_exchange_title));
        assertEquals("赵老师", text(success, R.id.tv_exchange_teacher));
        success.findViewById(R.id.btn_exchange_sure).performClick();
        // After confirming, the list grows to three with the new course first, priced 40学习币.
        RecyclerView redeemed = list(screen(exchange), R.id.rv_exchange, 3);
        assertEquals("九年级语文阅读理解", text(redeemed.getChildAt(0), R.id.tv_exchange_title));
        assertEquals("40学习币", text(redeemed.getChildAt(0), R.id.tv_exchange_price));

        // A code that was already used and an unknown code must both end in the failure dialog.
        fails(exchange, "DEMO-4001");
        fails(exchange, "NOT-A-CODE");

        click(home, R.id.sb_mine_history);
        ExchangeHistoryActivity history = next(home, ExchangeHistoryActivity.class);
        TabLayout tabs = history.findViewById(R.id.tl_tabs);
        assertEquals("未使用", tabs.getTabAt(0).getText());
        assertEquals("已使用", tabs.getTabAt(1).getText());
        // The used tab has three entries and its first is marked as used; the unused tab has two.
        RecyclerView used = tab(history, 1, R.id.rv_exchange_history, 3);
        assertEquals(View.VISIBLE, used.getChildAt(0).findViewById(R.id.tv_exchange_over).getVisibility());
        View unused = tab(history, 0, R.id.rv_exchange_history, 2).getChildAt(0);
        assertEquals("七年级英语语法", text(unused, R.id.tv_exchange_title));
        // Tapping use-now on an unused entry shows its code, and the copy button puts it on the
        // clipboard and shows a toast.
        unused.findViewById(R.id.tv_exchange_now).performClick();
        View todo = dialog(R.id.ll_exchange_copy).getWindow().getDecorView();
        assertEquals("DEMO-6001", text(todo, R.id.tv_exchange_code));
        todo.findViewById(R.id.ll_exchange_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) history.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DEMO-6001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }
}
