/*
 * Tests how request failures reach the user and how stored user data behaves. Server error
 * messages become toasts. An expired login clears the stored user and reopens the login screen.
 * Beans stored with SPUtils come back intact. A screen whose first load failed shows a
 * tap-to-retry layout that reloads its content. Each failure is produced by stopping, restarting
 * or redirecting SchoolServer inside the test.
 */
package com.obnodex.laodongxue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.ui.activity.ChangePwdActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.SearchDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void failedRequestsReachTheScreenAndExpiredLoginGoesBackToLogin() {
        TestApp.startServer();
        TestApp.signIn();
        ChangePwdActivity change = TestApp.open(ChangePwdActivity.class);
        TestApp.type(change, R.id.et_change_pwd_original, "111111");
        TestApp.type(change, R.id.et_change_pwd_new, "abc123");
        TestApp.type(change, R.id.et_change_pwd_new_again, "abc123");
        TestApp.click(change, R.id.btn_sure);
        // A wrong original password only raises a toast; the stored user is kept.
        TestApp.waitForToast("原密码错误");
        assertNotNull(SPUtils.getObject("userinfo", LoginBean.class, app));

        SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, app);
        JsonObject moved = new Gson().toJsonTree(school).getAsJsonObject();
        moved.addProperty("url", "http://demo.example/old");
        // Points the stored school at another URL so the next request gets the service-missing
        // toast; the saved school is put back right after.
        SPUtils.put(app, "SCHOOL_DATA", moved.toString());
        TestApp.click(change, R.id.btn_sure);
        TestApp.waitForToast("请求的服务不存在");
        SPUtils.setObject("SCHOOL_DATA", school, app);

        SchoolServer.stop();
        TestApp.click(change, R.id.btn_sure);
        // With the server stopped, the request gets no answer and the generic error toast appears.
        TestApp.waitForToast("未知错误，请稍后重试");

        // The restarted server is seeded afresh, and the same request now gets the expired-login
        // answer.
        TestApp.startServer();
        TestApp.click(change, R.id.btn_sure);
        TestApp.waitForToast("登录过期，请重新登录");
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, app));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void storedBeanComesBackAndNullClearsIt() {
        LoginBean user = new LoginBean();
        user.setTruename("张晓明");
        user.setGender("男");
        SPUtils.setObject("userinfo", user, app);
        LoginBean back = SPUtils.getObject("userinfo", LoginBean.class, app);
        assertEquals("张晓明", back.getTruename());
        assertEquals("男", back.getGender());
        // Storing null removes the entry, so reading it back gives null.
        SPUtils.setObject("userinfo", null, app);
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, app));
    }

    @Test
    public void errorLayoutRetriesAndBringsTheContentBack() {
        TestApp.startServer();
        TestApp.bindSchool();
        // Binding needs the server, so it is stopped only afterwards, which makes the search
        // screen's first load fail.
        SchoolServer.stop();
        SearchDetailActivity search = TestApp.open(SearchDetailActivity.class,
                new Intent(app, SearchDetailActivity.class).putExtra("key", "数学"));
        // The status layout appears only after the failed request, so the test waits for its text
        // view to exist.
        TestApp.waitFor(() -> search.findViewById(R.id.tv_status_text) != null);
        TextView status = search.findViewById(R.id.tv_status_text);
        assertEquals("网络错误，点击重试", status.getText().toString());
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        // The list may be hidden itself or covered by the status layout.
        assertTrue(results.getVisibility() != View.VISIBLE || !results.isShown());

        TestApp.startServer();
        ((View) status.getParent()).performClick();
        TestApp.waitFor(() -> ((BaseQuickAdapter<?, ?>) results.getAdapter()).getData().size() > 0);
        // After a successful reload, the status layout is removed from the screen rather than just
        // hidden.
        assertNull(search.findViewById(R.id.tv_status_text));
        assertTrue(results.isShown());
    }
}
