/*
 * Robolectric tests of the signed-in settings, personal data, phone change, password recovery and
 * dialog demo screens. Each test starts the school server, signs in or binds through TestApp,
 * clicks rows, and checks toasts, shown text, SPUtils entries and started intents. Dialogs come
 * from ShadowDialog.getLatestDialog and are driven by clicking their views. A main-looper idle
 * follows, so posted callbacks run before the asserts. Edits are checked again on freshly opened
 * screens or after a new login.
 */
package com.obnodex.laodongxue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.ui.activity.DialogActivity;
import com.obnodex.laodongxue.ui.activity.HomeActivity;
import com.obnodex.laodongxue.ui.activity.InvestActivity;
import com.obnodex.laodongxue.ui.activity.LoginActivity;
import com.obnodex.laodongxue.ui.activity.PasswordForgetActivity;
import com.obnodex.laodongxue.ui.activity.PasswordResetActivity;
import com.obnodex.laodongxue.ui.activity.PersonalDataActivity;
import com.obnodex.laodongxue.ui.activity.PhoneResetActivity;
import com.obnodex.laodongxue.ui.activity.PhoneVerifyActivity;
import com.obnodex.laodongxue.ui.activity.SettingActivity;
import com.obnodex.laodongxue.ui.activity.UserInfoActivity;
import com.obnodex.widget.SettingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static com.obnodex.laodongxue.TestApp.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingScreensTest {

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    private static String startedScreen(Activity activity) {
        return started(activity).getComponent().getClassName();
    }

    /**
     * Fails unless the click left the newest dialog showing; that dialog is returned so it can be
     * read or driven.
     */
    private static Dialog openDialog(Activity activity, int button) {
        TestApp.click(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sets the input dialog's text directly, confirms, and idles the looper so the confirm
     * callback's toast or update has run.
     */
    private static void input(Dialog dialog, String text) {
        ((TextView) dialog.findViewById(R.id.et_input_message)).setText(text);
        dialog.findViewById(R.id.tv_input_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * SettingBar exposes only its right-side value, so rows are checked by that text.
     */
    private static String rightText(Activity activity, int id) {
        return ((SettingBar) activity.findViewById(id)).getRightText().toString();
    }

    @Test
    public void settings() throws IOException {
        TestApp.signIn();
        SettingActivity settings = TestApp.open(SettingActivity.class);
        // Writes a 4096-byte file into the cache dir so clearing the cache has something to
        // delete, then checks the file is gone.
        File junk = new File(settings.getCacheDir(), "junk");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        TestApp.click(settings, R.id.sb_setting_cache);
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        // The auto-login row turns its switch off and stores false under AUTO_LOGIN; the default
        // true in the get call makes a missing key fail the check.
        TestApp.click(settings, R.id.sb_setting_auto);
        assertFalse(((CompoundButton) settings.findViewById(R.id.sb_setting_switch)).isChecked());
        assertFalse((boolean) SPUtils.get(settings, "AUTO_LOGIN", true));
        // Language opens the system locale settings, checked through the started intent's action.
        TestApp.click(settings, R.id.sb_setting_language);
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, started(settings).getAction());
        TestApp.click(settings, R.id.sb_setting_update);
        TestApp.waitForToast("已是最新版本");
        TestApp.click(settings, R.id.sb_setting_agreement);
        assertEquals("http://demo.example/appdata/Index/xieyi", started(settings).getStringExtra("url"));
        // About shows a custom dialog with the app name and version.
        assertEquals("劳动学 v1.0", text(openDialog(settings, R.id.sb_setting_about), R.id.tv_custom_dialog));
        // Exit starts LoginActivity and clears the stored user info.
        TestApp.click(settings, R.id.sb_setting_exit);
        assertEquals(LoginActivity.class.getName(), startedScreen(settings));
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, settings));
    }

    @Test
    public void personalData() {
        TestApp.signIn();
        PersonalDataActivity data = TestApp.open(PersonalDataActivity.class);
        assertEquals(TestApp.ACCOUNT, rightText(data, R.id.sb_person_data_id));
        assertEquals("张晓明", rightText(data, R.id.sb_person_data_name));
        // The name edit goes to the server, so the success toast is waited for; after it, both the
        // row and the stored user info hold the new name.
        input(openDialog(data, R.id.sb_person_data_name), "张小明");
        TestApp.waitForToast("修改成功");
        assertEquals("张小明", rightText(data, R.id.sb_person_data_name));
        assertEquals("张小明", SPUtils.getObject("userinfo", LoginBean.class, data).getTruename());
        input(openDialog(data, R.id.sb_person_data_address), "北京");
        assertEquals("北京", rightText(data, R.id.sb_person_data_address));
        TestApp.click(data, R.id.fl_person_data_head);
        assertEquals(UserInfoActivity.class.getName(), startedScreen(data));
        TestApp.click(data, R.id.sb_person_data_phone);
        assertEquals(PhoneVerifyActivity.class.getName(), startedScreen(data));

        // A fresh login must return the edited name, which shows the change reached the server and
        // not only local storage.
        LoginActivity login = TestApp.open(LoginActivity.class);
        TestApp.type(login, R.id.et_login_account, TestApp.ACCOUNT);
        TestApp.type(login, R.id.et_login_password, TestApp.PASSWORD);
        TestApp.click(login, R.id.btn_login_commit);
        TestApp.next(login, HomeActivity.class);
        assertEquals("张小明", SPUtils.getObject("userinfo", LoginBean.class, login).getTruename());
    }

    @Test
    public void changePhone() {
        TestApp.signIn();
        PhoneVerifyActivity verify = TestApp.open(PhoneVerifyActivity.class);
        assertEquals(TestApp.ACCOUNT, ((TextView) verify.findViewById(R.id.tv_phone_verify_phone)).getText().toString());
        // The current number is verified with a code sent to it first; the new number then gets
        // its own code.
        AccountTest.sendCode(verify, R.id.cv_phone_verify_countdown, R.id.et_phone_verify_code, TestApp.ACCOUNT);
        TestApp.click(verify, R.id.btn_phone_verify_commit);
        PhoneResetActivity reset = TestApp.next(verify, PhoneResetActivity.class);
        TestApp.type(reset, R.id.et_phone_reset_phone, "13900000008");
        AccountTest.sendCode(reset, R.id.cv_phone_reset_countdown, R.id.et_phone_reset_code, "13900000008");
        TestApp.click(reset, R.id.btn_phone_reset_commit);
        TestApp.waitForToast("手机号已更换，请使用新手机号登录");
        // Changing the phone ends the session: the user info is cleared, and login works with the
        // new number and the old password.
        LoginActivity login = TestApp.next(reset, LoginActivity.class);
        assertNull(SPUtils.getObject("userinfo", LoginBean.class, login));
        TestApp.type(login, R.id.et_login_account, "13900000008");
        TestApp.type(login, R.id.et_login_password, TestApp.PASSWORD);
        TestApp.click(login, R.id.btn_login_commit);
        TestApp.next(login, HomeActivity.class);
        // Newly opened screens both show the changed number.
        assertEquals("13900000008", rightText(TestApp.open(PersonalDataActivity.class), R.id.sb_person_data_phone));
        assertEquals("13900000008", ((TextView) TestApp.open(PhoneVerifyActivity.class).findViewById(R.id.tv_phone_verify_phone)).getText().toString());
    }

    @Test
    public void forgetPassword() {
        TestApp.bindSchool();
        PasswordForgetActivity forget = TestApp.open(PasswordForgetActivity.class);
        TestApp.type(forget, R.id.et_password_forget_phone, TestApp.ACCOUNT);
        AccountTest.sendCode(forget, R.id.cv_password_forget_countdown, R.id.et_password_forget_code, TestApp.ACCOUNT);
        TestApp.click(forget, R.id.btn_password_forget_commit);
        PasswordResetActivity reset = TestApp.next(forget, PasswordResetActivity.class);
        // The reset screen gets a non-empty token extra, and the forget screen finishes behind it.
        assertFalse(reset.getIntent().getStringExtra("token").isEmpty());
        assertTrue(forget.isFinishing());
    }

    @Test
    public void dialogs() {
        TestApp.bindSchool();
        DialogActivity dialogs = TestApp.open(DialogActivity.class);
        Dialog message = openDialog(dialogs, R.id.btn_dialog_message);
        assertEquals("消息对话框", text(message, R.id.tv_custom_dialog));
        // The left button confirms here: it dismisses the dialog and toasts "确定".
        message.findViewById(R.id.tv_custom_dialog_left).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(message.isShowing());
        assertEquals("确定", ShadowToast.getTextOfLatestToast());

        input(openDialog(dialogs, R.id.btn_dialog_input), "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        Dialog menu = openDialog(dialogs, R.id.btn_dialog_bottom_menu);
        ((ViewGroup) menu.findViewById(R.id.ll_menu_list)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("选项 2", ShadowToast.getTextOfLatestToast());

        Dialog succeed = openDialog(dialogs, R.id.btn_dialog_succeed_toast);
        assertEquals("成功提示", text(succeed, R.id.tv_toast_message));
        // The success dialog closes itself; advancing the looper clock 2 s lets its delayed
        // dismiss run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(succeed.isShowing());

        DatePickerDialog date = (DatePickerDialog) openDialog(dialogs, R.id.btn_dialog_date);
        // updateDate takes zero-based months, so 0 is January; the toast shows the month one-based
        // without padding, as 2024-1-15.
        date.updateDate(2024, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-1-15", ShadowToast.getTextOfLatestToast());

        // The update dialog is filled only after a server reply, so the test waits until its
        // version view exists.
        TestApp.click(dialogs, R.id.btn_dialog_update);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_update_name) != null);
        assertEquals("1.0", text(ShadowDialog.getLatestDialog(), R.id.tv_update_name));

        assertEquals("示范网校", text(openDialog(dialogs, R.id.btn_dialog_custom), R.id.tv_custom_dialog));

        // Pay opens InvestActivity. Share starts a chooser whose EXTRA_INTENT carries the school
        // name and domain as its text.
        TestApp.click(dialogs, R.id.btn_dialog_pay);
        assertEquals(InvestActivity.class.getName(), startedScreen(dialogs));
        TestApp.click(dialogs, R.id.btn_dialog_share);
        Intent share = started(dialogs).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("示范网校 http://demo.example", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
