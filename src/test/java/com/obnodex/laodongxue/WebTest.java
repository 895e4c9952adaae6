/*
 * Robolectric tests for the in-app web screen and the page bridge that lets a served page start
 * app screens. buttons scrapes the data-call and data-arg attributes of each button on a page the
 * test server serves. callHandler invokes the bridge's Java interface with those values, as a tap
 * on the page would. openWeb checks that the web screen loads exactly the address in its "url"
 * extra. The tests follow the links on the login and recharge screens, buy course 2 with account
 * balance, play lessons from courses 2 and 3, and cover a signed-out buyer and order data that is
 * not JSON.
 */
package com.obnodex.laodongxue;

import android.content.Intent;
import android.view.View;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;
import com.obnodex.laodongxue.ui.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    static final String COURSE_2 = "http://demo.example/appdata/Course/page?cid=2";
    static final String COURSE_3 = "http://demo.example/appdata/Course/page?cid=3";

    /** The handler name and data of each button on the page the server serves at url, in order. */
    static List<String[]> buttons(String url) throws IOException {
        // Each match gives the handler name, as word characters, and its argument, which is
        // everything up to the next single quote. An argument containing a single quote would be
        // cut short.
        Matcher m = Pattern.compile("data-call=\"(\\w+)\" data-arg='([^']*)'")
                .matcher(new String(Ui.fetch(url), StandardCharsets.UTF_8));
        List<String[]> out = new ArrayList<>();
        while (m.find()) {
            out.add(new String[]{m.group(1), m.group(2)});
        }
        return out;
    }

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) hands to the app. */
    static void callHandler(WebActivity web, String name, String data) {
        // The page reaches the app through the JavaScript interface registered as
        // "AndroidJsBridge". Calling it directly skips the page script, and the empty third
        // argument passes no callback id.
        BridgeWebView view = web.findViewById(R.id.wv_web_view);
        ((BridgeWebView.JsInterface) shadowOf(view).getJavascriptInterface("AndroidJsBridge")).call(name, data, "");
        // The condition is already true, so waitFor returns at its first check. The call is made
        // for whatever waitFor does before checking, so the handler's effects are in place for the
        // caller.
        waitFor(() -> true);
    }

    static WebActivity openWeb(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = open(WebActivity.class, intent);
        assertEquals(intent.getStringExtra("url"), shadowOf((BridgeWebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void pagesOpenTheirAddressesAndTheCoursePageBuysAndPlays() throws IOException {
        startServer();
        LoginActivity login = bindSchool();
        click(login, R.id.tv_login_agree);
        // The agreement link on the login screen is expected to open the privacy policy page, and
        // the recharge screen's agreement and help links open their own pages below.
        assertEquals("http://www.app.example/appdata/index/privacyPolicy", openWeb(TestApp.started(login)).getIntent().getStringExtra("url"));
        type(login, R.id.et_login_account, ACCOUNT);
        type(login, R.id.et_login_password, PASSWORD);
        click(login, R.id.btn_login_commit);
        next(login, HomeActivity.class);

        InvestActivity invest = open(InvestActivity.class);
        click(invest, R.id.sb_invest_agree);
        assertEquals("http://demo.example/appdata/Index/xieyi", openWeb(TestApp.started(invest)).getIntent().getStringExtra("url"));
        click(invest, R.id.sb_invest_help);
        assertEquals("http://demo.example/appdata/Index/bangzhu", openWeb(TestApp.started(invest)).getIntent().getStringExtra("url"));

        // the course page's buttons, as a tap hands them to the bridge: its lessons, then buying the course
        WebActivity course = openWeb(new Intent(invest, WebActivity.class).putExtra("url", COURSE_2).putExtra("cid", "2"));
        List<String[]> buttons = buttons(COURSE_2);
        // The first button on course 2 is playKey with lesson 201 and opens the pseudo-live
        // player. The third button is buyCourse, which opens the order screen for that course.
        assertEquals("playKey,201", String.join(",", buttons.get(0)));
        callHandler(course, buttons.get(0)[0], buttons.get(0)[1]);
        assertEquals(VideoPseudoLiveActivity.class.getName(), TestApp.started(course).getComponent().getClassName());
        assertEquals("buyCourse", buttons.get(2)[0]);
        callHandler(course, buttons.get(2)[0], buttons.get(2)[1]);
        CourseOrderActivity order = next(course, CourseOrderActivity.class);
        assertEquals("八年级物理实验课", ((CourseSignUpBean) order.getIntent().getSerializableExtra("course")).getTitle());
        // The balance loads asynchronously. Paying with it shows the success block, after which
        // userInfo reports a currency of 50 against the 100 shown on the order screen.
        waitFor(() -> "100".equals(text(order, R.id.tv_course_order_account_money)));
        click(order, R.id.tv_pay_now);
        OrderPayStatusActivity paid = next(order, OrderPayStatusActivity.class);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_pay_success).getVisibility());
        assertTrue(Ui.call(paid, "/appdata/Users/userInfo?").contains("\"currency\":\"50\""));
        click(paid, R.id.tv_pay_success_course);
        // The success screen's course button reopens the course page it came from.
        assertEquals(COURSE_2, TestApp.started(paid).getStringExtra("url"));

        WebActivity free = openWeb(new Intent(invest, WebActivity.class).putExtra("url", COURSE_3).putExtra("cid", "3"));
        List<String[]> lessons = buttons(COURSE_3);
        // On course 3 the first button is playVideo with lesson 301, which opens the lesson player
        // with "tid" set to 301.
        assertEquals("playVideo,301", String.join(",", lessons.get(0)));
        callHandler(free, lessons.get(0)[0], lessons.get(0)[1]);
        Intent play = TestApp.started(free);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("301", play.getStringExtra("tid"));
    }

    @Test
    public void theCoursePageSendsASignedOutBuyerToLoginAndIgnoresABadOrder() {
        startServer();
        bindSchool();
        WebActivity course = openWeb(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", COURSE_2).putExtra("cid", "2"));
        // Without a signed-in user, buyCourse sends the buyer to the login screen instead of
        // reading the order.
        callHandler(course, "buyCourse", "{\"trade_no\":\"202401050001\"}");
        assertEquals(LoginActivity.class.getName(), TestApp.started(course).getComponent().getClassName());

        signIn();
        // Once signed in, data that is not JSON only shows the "订单信息有误" toast, and no screen is
        // started.
        callHandler(course, "buyCourse", "not json");
        waitForToast("订单信息有误");
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
