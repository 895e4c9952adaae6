package com.obnodex.laodongxue;

import android.content.Intent;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;
import com.obnodex.laodongxue.ui.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static com.obnodex.laodongxue.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    static final String COURSE_2 = "http://demo.example/appdata/Course/page?cid=2";

    /** What the page's WebViewJavascriptBridge.callHandler(name, data) hands to the app. */
    static void callHandler(WebActivity web, String name, String data) {
        BridgeWebView view = web.findViewById(R.id.wv_web_view);
        ((BridgeWebView.JsInterface) shadowOf(view).getJavascriptInterface("AndroidJsBridge")).call(name, data, "");
        waitFor(() -> true);
    }

    static WebActivity openWeb(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = open(WebActivity.class, intent);
        assertEquals(intent.getStringExtra("url"), shadowOf((BridgeWebView) web.findViewById(R.id.wv_web_view)).getLastLoadedUrl());
        return web;
    }

    @Test
    public void pagesOpenTheirAddressesAndTheCoursePageBuysAndPlays() {
        startServer();
        LoginActivity login = bindSchool();
        click(login, R.id.tv_login_agree);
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

        WebActivity course = openWeb(new Intent(invest, WebActivity.class).putExtra("url", COURSE_2).putExtra("cid", "2"));
        callHandler(course, "buyCourse", "{\"trade_no\":\"202401050001\",\"title\":\"八年级物理实验课\",\"price\":\"50\","
                + "\"teacher\":\"李老师\",\"classhour\":\"2\",\"username\":\"13800000001\"}");
        Intent order = TestApp.started(course);
        assertEquals(CourseOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("202401050001", ((CourseSignUpBean) order.getSerializableExtra("course")).getTrade_no());
        assertEquals(COURSE_2, order.getStringExtra("url"));
        assertEquals("2", order.getStringExtra("cid"));

        callHandler(course, "playVideo", "201");
        Intent play = TestApp.started(course);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("201", play.getStringExtra("tid"));
        callHandler(course, "playKey", "301");
        assertEquals("http://demo.example/appdata/Course/page?cid=3", TestApp.started(course).getStringExtra("url"));
    }

    @Test
    public void theCoursePageSendsASignedOutBuyerToLoginAndIgnoresABadOrder() {
        startServer();
        bindSchool();
        WebActivity course = openWeb(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", COURSE_2).putExtra("cid", "2"));
        callHandler(course, "buyCourse", "{\"trade_no\":\"202401050001\"}");
        assertEquals(LoginActivity.class.getName(), TestApp.started(course).getComponent().getClassName());

        signIn();
        callHandler(course, "buyCourse", "not json");
        waitForToast("订单信息有误");
        assertNull(shadowOf(course).getNextStartedActivity());
    }
}
