/*
 * Robolectric tests that drive the account screens like a user. Each test starts the school
 * server, binds or signs in through TestApp, types into fields, clicks, and follows the screens
 * that open. Results are checked through the latest toast, view text, finishing state, and the
 * user info and bind flag in SPUtils. Most flows end by logging in with the new credentials, so a
 * change counts only if the server accepts it afterwards. sendCode is shared with
 * BindingScreensTest.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.ui.activity.ActivateCountActivity;
import com.obnodex.laodongxue.ui.activity.BindSchoolActivity;
import com.obnodex.laodongxue.ui.activity.ChangePwdActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.PasswordResetActivity;
import com.obnodex.laodongxue.ui.activity.RegisterActivity;
import com.obnodex.laodongxue.ui.activity.ResetPwdStatusActivity;
import com.obnodex.laodongxue.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

import static com.obnodex.laodongxue.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A phone number that login treats as not yet activated: logging in with it leads to
     * ActivateCountActivity with the number already filled in.
     */
    private static final String INACTIVE = "13800000002";

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void logIn(LoginActivity login, String account, String password) {
        TestApp.type(login, R.id.et_login_account, account);
        TestApp.type(login, R.id.et_login_password, password);
        TestApp.click(login, R.id.btn_login_commit);
    }

    /** Sends a code from a screen's countdown, checks it runs, and types the code the phone got. */
    static void sendCode(Activity screen, int countdown, int codeField, String phone) {
        TestApp.click(screen, countdown);
        // A disabled countdown means counting has started. The first tick runs inside
        // startCountDown, so the full total shows before any second passes; 60 matches the
        // attribute default.
        TestApp.waitFor(() -> !screen.findViewById(countdown).isEnabled());
        assertEquals(string(R.string.activate_send_code_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("60秒", text(screen, countdown));
        // SchoolServer.lastCode looks up the last code sent to that number, so the test never
        // needs to know it in advance.
        TestApp.type(screen, codeField, SchoolServer.lastCode(phone));
    }

    @Test
    public void logInWithAccountAndPassword() {
        LoginActivity login = TestApp.bindSchool();
        // Ten digits are rejected before any request with the phone-format toast, which is why it
        // is asserted without waiting.
        logIn(login, "1380000000", TestApp.PASSWORD);
        assertEquals(string(R.string.common_phone_input_error), ShadowToast.getTextOfLatestToast());
        // A valid account with a wrong password reaches the server, so the error toast arrives
        // later and has to be waited for.
        logIn(login, TestApp.ACCOUNT, "654321");
        TestApp.waitForToast("账号或密码错误");
        logIn(login, INACTIVE, "654321");
        ActivateCountActivity activate = TestApp.next(login, ActivateCountActivity.class);
        assertEquals(INACTIVE, text(activate, R.id.et_activate_phone));
        // The agreement link opens the privacy policy in WebActivity; only the end of the URL is
        // checked, not the school's host.
        TestApp.click(login, R.id.tv_login_agree);
        WebActivity privacy = TestApp.next(login, WebActivity.class);
        assertTrue(privacy.getIntent().getStringExtra("url").endsWith("/appdata/index/privacyPolicy"));
        logIn(login, TestApp.ACCOUNT, TestApp.PASSWORD);
        TestApp.next(login, HomeActivity.class);
        assertEquals("张晓明", SPUtils.getObject("userinfo", LoginBean.class, login).getTruename());

        // Changing school from a fresh login screen clears both the stored user and the bind flag,
        // then goes back to binding.
        LoginActivity again = TestApp.open(LoginActivity.class);
        TestApp.click(again, R.id.iv_change_school);
        TestApp.next(again, BindSchoolActivity.class);
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, again));
        assertFalse((boolean) SPUtils.get(again, "bind", false));
    }

    @Test
    public void register() {
        LoginActivity login = TestApp.bindSchool();
        TestApp.click(login, R.id.tv_login_regist);
        RegisterActivity register = TestApp.next(login, RegisterActivity.class);
        TestApp.type(register, R.id.et_register_phone, "13900000009");
        sendCode(register, R.id.cv_register_code, R.id.et_register_code, "13900000009");
        TestApp.type(register, R.id.et_register_password, "abc123");
        TestApp.click(register, R.id.btn_register_commit);
        TestApp.waitForToast(string(R.string.register_succeed));
        // Registration finishes its own screen; the new account then signs in on the login
        // activity still held in login.
        assertTrue(register.isFinishing());
        logIn(login, "13900000009", "abc123");
        TestApp.next(login, HomeActivity.class);
    }

    @Test
    public void activateAccountAndResetForgottenPassword() {
        LoginActivity login = TestApp.bindSchool();
        TestApp.click(login, R.id.tv_login_activate);
        ActivateCountActivity activate = TestApp.next(login, ActivateCountActivity.class);
        TestApp.type(activate, R.id.et_activate_phone, INACTIVE);
        sendCode(activate, R.id.cv_activate_code, R.id.et_activate_code, INACTIVE);
        TestApp.click(activate, R.id.btn_activate);
        // Activation continues to the same password-reset screen as forgot-password, and the
        // password set there becomes the login password.
        setPassword(TestApp.next(activate, PasswordResetActivity.class), "abc123");
        logIn(login, INACTIVE, "abc123");
        TestApp.next(login, HomeActivity.class);

        LoginActivity forgot = TestApp.open(LoginActivity.class);
        TestApp.click(forgot, R.id.tv_login_forget);
        ActivateCountActivity verify = TestApp.next(forgot, ActivateCountActivity.class);
        // The forgot-password link reuses ActivateCountActivity with a different title.
        assertEquals("忘记密码", text(verify, R.id.tv_activate_title));
        TestApp.type(verify, R.id.et_activate_phone, TestApp.ACCOUNT);
        sendCode(verify, R.id.cv_activate_code, R.id.et_activate_code, TestApp.ACCOUNT);
        TestApp.click(verify, R.id.btn_activate);
        PasswordResetActivity reset = TestApp.next(verify, PasswordResetActivity.class);
        TestApp.type(reset, R.id.et_reset_new, "xyz789");
        // The mismatch ("xyz788") is rejected locally with an immediate toast; the reset screen
        // stays open, so setPassword retypes both fields on it.
        TestApp.type(reset, R.id.et_reset_again, "xyz788");
        TestApp.click(reset, R.id.btn_reset_commit);
        assertEquals(string(R.string.password_reset_input_error), ShadowToast.getTextOfLatestToast());
        setPassword(reset, "xyz789");
        logIn(forgot, TestApp.ACCOUNT, "xyz789");
        TestApp.next(forgot, HomeActivity.class);
    }

    /**
     * Completes a reset and presses the status screen's login button, which starts LoginActivity
     * and finishes the status screen. Callers then log in on a login screen they already hold.
     */
    private static void setPassword(PasswordResetActivity reset, String password) {
        TestApp.type(reset, R.id.et_reset_new, password);
        TestApp.type(reset, R.id.et_reset_again, password);
        TestApp.click(reset, R.id.btn_reset_commit);
        ResetPwdStatusActivity done = TestApp.next(reset, ResetPwdStatusActivity.class);
        TestApp.click(done, R.id.btn_reset_status_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void changePassword() {
        TestApp.signIn();
        ChangePwdActivity change = TestApp.open(ChangePwdActivity.class);
        // Each row holds original, new, confirm, and the expected toast. The rows fill in one more
        // field or fix one more rule each round, from all-empty up to a wrong original password,
        // and every field is retyped per round.
        String[][] steps = {
                {"", "", "", "请输入原密码"},
                {TestApp.PASSWORD, "", "", "请输入新密码"},
                {TestApp.PASSWORD, "abc123", "", "请再次确认密码"},
                {TestApp.PASSWORD, "abc123", "abc124", "两次输入的新密码不一致"},
                {TestApp.PASSWORD, TestApp.PASSWORD, TestApp.PASSWORD, "新密码与原密码不能相同"},
                {"111111", "abc123", "abc123", "原密码错误"}};
        for (String[] step : steps) {
            TestApp.type(change, R.id.et_change_pwd_original, step[0]);
            TestApp.type(change, R.id.et_change_pwd_new, step[1]);
            TestApp.type(change, R.id.et_change_pwd_new_again, step[2]);
            TestApp.click(change, R.id.btn_sure);
            TestApp.waitForToast(step[3]);
        }
        // After the last row both new fields still hold "abc123", so only the original is
        // corrected; this click succeeds, and abc123 becomes the password checked at login.
        TestApp.type(change, R.id.et_change_pwd_original, TestApp.PASSWORD);
        TestApp.click(change, R.id.btn_sure);
        TestApp.waitFor(() -> change.findViewById(R.id.ll_change_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, change.findViewById(R.id.ll_change_before).getVisibility());
        TestApp.click(change, R.id.btn_compelet);
        assertTrue(change.isFinishing());

        LoginActivity login = TestApp.open(LoginActivity.class);
        logIn(login, TestApp.ACCOUNT, "abc123");
        TestApp.next(login, HomeActivity.class);
    }
}
