/*
 * Robolectric tests for orders: the tabbed order list, paying from a row's sheet or the order
 * screen, the paid-order detail, and how the balance gates payment. setUp starts the server, signs
 * in and opens the personal tab on home. After each test, tearDown resets the static PayingAlipay
 * fields. orders, tab, list and dialog wait for data and lay lists out, so rows can be read with
 * getChildAt and tapped.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obnodex.laodongxue.ui.activity.CourseOrderActivity;
import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.MyOrderActivity;
import com.obnodex.laodongxue.ui.activity.OrderPayStatusActivity;
import com.obnodex.laodongxue.ui.activity.OrderPayedDetailActivity;
import com.obnodex.laodongxue.ui.activity.PayStatusActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obnodex.laodongxue.TestApp.click;
import static com.obnodex.laodongxue.TestApp.next;
import static com.obnodex.laodongxue.TestApp.type;
import static com.obnodex.laodongxue.TestApp.waitFor;
import static com.obnodex.laodongxue.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * The signed-in home activity from setUp. Each test reopens orders from it.
     */
    private Activity home;

    @Before
    public void setUp() {
        TestApp.startServer();
        home = TestApp.signIn();
        click(home, R.id.rb_person);
    }

    @After
    public void tearDown() {
        // PayingAlipay's status and notifies are static and set by balanceAgainstPrice, so they
        // are reset here to keep them from reaching later tests.
        PayingAlipay.reset();
    }

    /**
     * Each call taps the entry again and returns a new MyOrderActivity. That is how tests see
     * lists updated after paying.
     */
    private MyOrderActivity orders() {
        click(home, R.id.ll_my_order);
        return next(home, MyOrderActivity.class);
    }

    /** The list once its adapter holds count rows (footers too), laid out so rows can be read and tapped. */
    static RecyclerView list(View root, int id, int count) {
        RecyclerView list = root.findViewById(id);
        // The count includes footers, and the wait ends only when the adapter holds exactly this
        // many items.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // Without an exact measure and layout the RecyclerView has no child views. 1080 by 4000
        // pixels is tall enough for these short lists' rows to be read with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Selects tab i of a tabbed screen and returns its page's list once it holds count rows. */
    static RecyclerView tab(Activity activity, int i, int listId, int count) {
        ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(i).select();
        ViewPager pager = activity.findViewById(R.id.vp_content);
        // The list is searched in the view of page i's fragment, as returned by the pager's
        // adapter.
        return list(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView(), listId, count);
    }

    private static RecyclerView orderTab(MyOrderActivity orders, int i, int count) {
        return tab(orders, i, R.id.rv_order, count);
    }

    static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Dialog paySheet(View row) {
        row.findViewById(R.id.tv_order_pay).performClick();
        // The sheet counts as open only once a showing dialog holds the pay-now button.
        return dialog(R.id.tv_pay_now);
    }

    /** The latest dialog, waited for until it is showing and holds the view id. */
    static Dialog dialog(int id) {
        // Waiting until the latest dialog both shows and contains the id keeps an earlier,
        // still-open dialog from being returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myOrdersPayUnpaidOrder() {
        MyOrderActivity orders = orders();
        TabLayout tabs = orders.findViewById(R.id.tl_tabs);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("待支付", tabs.getTabAt(1).getText());
        assertEquals("已支付", tabs.getTabAt(2).getText());
        // Before paying: three orders in all, one paid and two unpaid. Unpaid is selected last so
        // its rows are the ones laid out for the taps below.
        orderTab(orders, 0, 3);
        orderTab(orders, 2, 1);
        RecyclerView unpaid = orderTab(orders, 1, 2);
        View row = unpaid.getChildAt(0);
        assertEquals("八年级物理实验课", text(row, R.id.tv_order_title));
        assertEquals("应付款：￥50", text(row, R.id.tv_order_pay_money));

        // The second unpaid order, priced 60, is opened while the balance is still 100, so pay is
        // enabled.
        unpaid.getChildAt(1).performClick();
        CourseOrderActivity order = next(orders, CourseOrderActivity.class);
        waitFor(() -> "100".equals(text(screen(order), R.id.tv_course_order_account_money)));
        assertEquals("￥60", text(screen(order), R.id.tv_order_price));
        assertTrue(order.findViewById(R.id.tv_pay_now).isClickable());

        // The sheet of the first unpaid order, priced 50, shows balance 100 and hides the top-up.
        // Paying moves the balance to 100 - 50 = 50.
        Dialog sheet = paySheet(row);
        assertEquals("100", text(sheet.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_course_order_invest).getVisibility());
        sheet.findViewById(R.id.tv_pay_now).performClick();
        OrderPayStatusActivity success = next(orders, OrderPayStatusActivity.class);
        assertEquals(View.VISIBLE, success.findViewById(R.id.ll_pay_success).getVisibility());
        click(success, R.id.tv_pay_success_course);
        Intent course = shadowOf(success).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("cid"));
        // The go-to-course button must start the page for course id "2" and close the success
        // screen.
        assertTrue(success.isFinishing());

        ShadowToast.reset();
        // Paying the 60 order now meets a balance of 50, so the insufficient-balance toast and the
        // fail panel are expected.
        click(order, R.id.tv_pay_now);
        OrderPayStatusActivity failure = next(order, OrderPayStatusActivity.class);
        assertEquals("学习币余额不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, failure.findViewById(R.id.ll_pay_fail).getVisibility());
        click(failure, R.id.tv_pay_fail_pay);
        assertTrue(failure.isFinishing());

        orders = orders();
        // After the payment, two orders are paid and one is unpaid. Opening it shows balance 50, a
        // visible top-up and a disabled pay button.
        orderTab(orders, 2, 2);
        orderTab(orders, 1, 1).getChildAt(0).performClick();
        CourseOrderActivity low = next(orders, CourseOrderActivity.class);
        waitFor(() -> "50".equals(text(screen(low), R.id.tv_course_order_account_money)));
        assertEquals(View.VISIBLE, low.findViewById(R.id.tv_course_order_invest).getVisibility());
        assertFalse(low.findViewById(R.id.tv_pay_now).isClickable());
        click(low, R.id.tv_course_order_invest);
        next(low, InvestActivity.class);
    }

    @Test
    public void paidOrderDetailCopiesTradeNumber() {
        MyOrderActivity orders = orders();
        orderTab(orders, 2, 1).getChildAt(0).performClick();
        OrderPayedDetailActivity detail = next(orders, OrderPayedDetailActivity.class);
        View screen = screen(detail);
        // The payer's name must equal the account that signed in.
        assertEquals(TestApp.ACCOUNT, text(screen, R.id.tv_order_pay_name));
        assertEquals("七年级数学同步精讲", text(screen, R.id.tv_order_payed_title));
        assertEquals("讲师：王老师/3", text(screen, R.id.tv_order_payed_teacher));
        assertEquals("￥30", text(screen, R.id.tv_order_payed_price));
        assertEquals("202312200001", text(screen, R.id.tv_order_payed_id));
        assertEquals("2023-12-20 11:00", text(screen, R.id.tv_order_payed_time));
        // The copy button must put the shown trade number on the clipboard and toast.
        click(detail, R.id.tv_order_payed_copy);
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("202312200001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceAgainstPrice() {
        MyOrderActivity orders = orders();
        orderTab(orders, 1, 2).getChildAt(0).performClick();
        CourseOrderActivity order = next(orders, CourseOrderActivity.class);
        waitFor(() -> "100".equals(text(screen(order), R.id.tv_course_order_account_money)));
        // Balance 100 covers this order, so the top-up stays hidden and paying succeeds and closes
        // the order screen.
        assertEquals(View.GONE, order.findViewById(R.id.tv_course_order_invest).getVisibility());
        click(order, R.id.tv_pay_now);
        OrderPayStatusActivity success = next(order, OrderPayStatusActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        click(success, R.id.tv_pay_success_order);
        assertTrue(success.isFinishing());

        orders = orders();
        // On a new order list the remaining unpaid row shows 100 - 50 = 50 left. That is below its
        // price of 60, so the top-up shows and pay stays disabled.
        Dialog sheet = paySheet(orderTab(orders, 1, 1).getChildAt(0));
        assertEquals("50", text(sheet.getWindow().getDecorView(), R.id.tv_balance));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_course_order_invest).getVisibility());
        assertFalse(sheet.findViewById(R.id.tv_pay_now).isClickable());
        sheet.dismiss();

        orderTab(orders, 1, 1).getChildAt(0).performClick();
        // This order screen is built through a controller so the test can pause and resume it
        // after the top-up.
        ActivityController<CourseOrderActivity> controller =
                Robolectric.buildActivity(CourseOrderActivity.class, shadowOf(orders).getNextStartedActivity()).setup();
        CourseOrderActivity low = controller.get();
        waitFor(() -> "50".equals(text(screen(low), R.id.tv_course_order_account_money)));
        assertFalse(low.findViewById(R.id.tv_pay_now).isClickable());
        click(low, R.id.tv_course_order_invest);
        InvestActivity invest = next(low, InvestActivity.class);
        type(invest, R.id.et_invest, "10");
        // The static PayingAlipay fields are set before the invest tap. tearDown resets them
        // afterwards.
        PayingAlipay.status = "9000";
        PayingAlipay.notifies = true;
        click(invest, R.id.tv_invest);
        next(invest, PayStatusActivity.class);

        // Pause and resume make the screen show the new balance, 50 + 10 = 60. That equals the
        // price, so the top-up hides and pay becomes clickable.
        controller.pause().resume();
        waitFor(() -> "60".equals(text(screen(low), R.id.tv_course_order_account_money)));
        assertEquals(View.GONE, low.findViewById(R.id.tv_course_order_invest).getVisibility());
        assertTrue(low.findViewById(R.id.tv_pay_now).isClickable());
        click(low, R.id.tv_pay_now);
        assertEquals(View.VISIBLE, next(low, OrderPayStatusActivity.class).findViewById(R.id.ll_pay_success).getVisibility());
    }
}
