/*
 * Tests topping up the signed-in user's balance: the amount checks, the choice of payment method,
 * and what each Alipay result code leads to. PayingAlipay's static fields choose what payV2
 * returns and whether the school server is told the order is paid first. tearDown clears those
 * fields, because static fields outlive a test. A paid recharge is confirmed by reading the
 * balance and history back from the server.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.InvestHistoryActivity;
import com.obnodex.laodongxue.ui.activity.OrderInfoActivity;
import com.obnodex.laodongxue.ui.activity.PayStatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.obnodex.laodongxue.OrderTest.list;
import static com.obnodex.laodongxue.TestApp.text;
import static com.obnodex.laodongxue.TestApp.click;
import static com.obnodex.laodongxue.TestApp.next;
import static com.obnodex.laodongxue.TestApp.type;
import static com.obnodex.laodongxue.TestApp.waitFor;
import static com.obnodex.laodongxue.TestApp.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    private Activity home;

    @Before
    public void setUp() {
        TestApp.startServer();
        home = TestApp.signIn();
        click(home, R.id.rb_person);
    }

    @After
    public void tearDown() {
        PayingAlipay.reset();
    }

    private InvestActivity invest(String balance) {
        click(home, R.id.ll_mine_balance);
        InvestActivity invest = next(home, InvestActivity.class);
        // The balance arrives by request, so the wait ends only when the shown text equals balance
        // exactly: "100" before paying and "150" after the 50 recharge.
        waitFor(() -> balance.equals(text(invest.getWindow().getDecorView(), R.id.tv_balance)));
        return invest;
    }

    static void tap(Activity activity, int id, String toast) {
        // Clearing toasts first stops an identical earlier toast from ending the wait.
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    @Test
    public void rechargeWithAlipay() {
        InvestActivity invest = invest("100");
        // An amount of 10001 shows the notice and 0 hides it; 0 is then rejected when paying.
        type(invest, R.id.et_invest, "10001");
        assertEquals(View.VISIBLE, invest.findViewById(R.id.tv_notify).getVisibility());
        type(invest, R.id.et_invest, "0");
        assertEquals(View.GONE, invest.findViewById(R.id.tv_notify).getVisibility());
        tap(invest, R.id.tv_invest, "输入金额无效");

        type(invest, R.id.et_invest, "50");
        click(invest, R.id.rl_pay_wechat);
        tap(invest, R.id.tv_invest, "请先安装最新的微信客户端");
        click(invest, R.id.rl_pay_ali);
        // While status is null, payV2 runs PayTask's own code, which here ends in the
        // cancelled-payment toast.
        tap(invest, R.id.tv_invest, "取消支付");

        PayingAlipay.status = "9000";
        // With code 9000 and notifies set, the order's out_trade_no is sent to /notify/pay before
        // payV2 returns. The server therefore has the payment recorded, and the status screen
        // shows success.
        PayingAlipay.notifies = true;
        click(invest, R.id.tv_invest);
        PayStatusActivity paid = next(invest, PayStatusActivity.class);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_pay_success).getVisibility());

        invest = invest("150");
        click(invest, R.id.ll_back_select);
        InvestHistoryActivity history = next(invest, InvestHistoryActivity.class);
        // The first row of the history now holds the 50-coin recharge.
        View row = list(history.getWindow().getDecorView(), R.id.rv_invest_history, 3).getChildAt(0);
        assertEquals("充值50学习币", text(row, R.id.tv_invest_history_title));
        assertEquals("+50", text(row, R.id.tv_invest_history_coin));
    }

    @Test
    public void payStatusIsQueriedThreeTimesThenFails() {
        InvestActivity invest = invest("100");
        type(invest, R.id.et_invest, "20");
        // Code 8000 without a notification leaves the order unpaid on the server.
        PayingAlipay.status = "8000";
        // Clearing the log makes the count below cover only this payment's queries.
        ShadowLog.clear();
        click(invest, R.id.tv_invest);
        PayStatusActivity failed = next(invest, PayStatusActivity.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ll_pay_fail).getVisibility());
        // Idles the main looper once more so the queries' results have been handled.
        waitFor(() -> true);
        assertEquals(3, ShadowLog.getLogsForTag("MyObserver").size());
        click(failed, R.id.tv_pay_fail_course);
        assertTrue(failed.isFinishing());
    }

    @Test
    public void rechargeErrorPaths() {
        InvestActivity invest = invest("100");
        tap(invest, R.id.tv_invest, "输入金额无效");
        type(invest, R.id.et_invest, "20");
        PayingAlipay.status = "6002";
        tap(invest, R.id.tv_invest, "网络连接出错");

        PayingAlipay.status = null;
        // Resetting status makes payV2 follow PayTask's own path again, and the confirm screen is
        // opened directly with an amount of 30.
        OrderInfoActivity confirm = TestApp.open(OrderInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("money", "30"));
        View screen = confirm.getWindow().getDecorView();
        assertEquals("￥30", text(screen, R.id.tv_order_info_pay_money));
        assertEquals("30学习币", text(screen, R.id.tv_order_info));
        assertEquals(TestApp.ACCOUNT, text(screen, R.id.tv_order_info_account));
        // Before any method is picked, paying leads to the WeChat toast.
        tap(confirm, R.id.tv_pay, "请先安装最新的微信客户端");
        click(confirm, R.id.rl_pay_ali);
        tap(confirm, R.id.tv_pay, "取消支付");
    }
}
