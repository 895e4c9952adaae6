/*
 * Logs a user in with an 11-digit account and a password against the login address stored for the
 * bound school. initData loads the saved school record and refreshes the "IS_LOGIN" preference
 * from the server. A successful login stores the user info, merges the returned contact fields
 * into the saved school record, and opens home. Click handlers switch between the password and
 * phone tabs, open the activation, forgot-password, register and privacy screens, or clear the
 * stored binding so the user can pick another school. Back and close also end the other activities
 * on the stack when requestLogin() is true.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.http.bean.RequestLoginStatusBean;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.widget.CountdownView;
import com.obnodex.widget.RegexEditText;

import java.util.HashMap;

/**
 * desc   : 登录
 */
public final class LoginActivity extends MyActivity {

    @BindView(R.id.et_login_phone)
    EditText mPhoneView;

    @BindView(R.id.et_login_password)
    EditText mPasswordView;

    /**
     * Its enabled state follows the two inputs registered with InputTextHelper in initView.
     */
    @BindView(R.id.btn_login_commit)
    Button mCommitView;
    @BindView(R.id.et_login_account)
    RegexEditText etLoginAccount;
    @BindView(R.id.layout_login_pwd)
    RelativeLayout layoutLoginPwd;
    @BindView(R.id.tv_login_phone)
    TextView tvLoginPhone;
    @BindView(R.id.tv_login_pwd)
    TextView tvLoginPwd;

    @BindView(R.id.cv_login_code)
    CountdownView mCountdownView;
    /**
     * Checked shows the password as plain text, and unchecked masks it.
     */
    @BindView(R.id.togglePwd)
    ToggleButton tooglePwd;
    @BindView(R.id.rl_change_school)
    RelativeLayout rlChangeSchool;

    /**
     * Loaded in initData; login reads its login URL to build the request address.
     */
    private SchoolData schoolData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        //制定EditText,根据EditText状态改变改变其相应Button状态
        InputTextHelper.with(this)
                .setMain(mCommitView)
                .addView(etLoginAccount)
                .addView(mPasswordView)
                .build();

        tooglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the caret back at the end of the text after the display mode changes,
                    // so typing continues after the last character.
                    mPasswordView.setSelection(mPasswordView.getText().length());

                } else {

                    mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordView.setSelection(mPasswordView.getText().length());
                }

            }
        });

        // The change-school row is shown only in the same case in which Back and close end the
        // other activities.
        if (requestLogin()) {
            rlChangeSchool.setVisibility(View.VISIBLE);
        } else {
            rlChangeSchool.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        schoolData = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, LoginActivity.this);
        // Runs each time the screen opens, so "IS_LOGIN" matches the server before the user
        // submits.
        requestLoginStatus();
    }

    @OnClick({R.id.tv_login_regist, R.id.btn_login_commit, R.id.iv_close, R.id.iv_change_school, R.id.tv_login_pwd, R.id.tv_login_phone, R.id.tv_login_forget, R.id.tv_login_activate, R.id.tv_login_agree})
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            // Forgot-password and activation share one screen, told apart by the type extra: "2"
            // here and "1" for activation.
            case R.id.tv_login_forget:
                intent = new Intent(LoginActivity.this, ActivateCountActivity.class);
                intent.putExtra("title", "忘记密码");
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.tv_login_activate:
                intent = new Intent(LoginActivity.this, ActivateCountActivity.class);
                intent.putExtra("title", "账号激活");
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_login_regist:
                startActivity(RegisterActivity.class);
                break;
            // The two tabs only recolor the labels and show or hide the password row. login()
            // sends the password field whichever tab is active.
            case R.id.tv_login_pwd:
                tvLoginPwd.setTextColor(getResources().getColor(R.color.color_21B8FF));
                tvLoginPhone.setTextColor(getResources().getColor(R.color.color_797979));
                layoutLoginPwd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login_agree:
                WebActivity.start(this, "http://www.app.example/appdata/index/privacyPolicy");
                break;
            case R.id.tv_login_phone:
                tvLoginPwd.setTextColor(getResources().getColor(R.color.color_797979));
                tvLoginPhone.setTextColor(getResources().getColor(R.color.color_21B8FF));
                layoutLoginPwd.setVisibility(View.GONE);
                break;
            case R.id.iv_change_school:
                startActivity(BindSchoolActivity.class);
                // The new screen is started first, then the stored user, binding and school record
                // are cleared. The stack manager's finishAllActivities is then given
                // BindSchoolActivity.class.
                SPUtils.setObject("userinfo", null, LoginActivity.this);
                SPUtils.remove(this, "bind");
                SPUtils.remove(this, "SCHOOL_DATA");
                SPUtils.remove(this, "userinfo");
                ActivityStackManager.getInstance().finishAllActivities(BindSchoolActivity.class);
                break;
            case R.id.btn_login_commit:
                String phone = etLoginAccount.getText().toString();
                // Only the length is checked. For example, a 10-digit entry shows the phone error
                // toast and sends no request.
                if (phone.length()==11) {
                    login();
                } else {
                    toast(getString(R.string.common_phone_input_error));
                }
                break;
            case R.id.iv_close:
                finish();
                // Closing also ends every activity on the stack when requestLogin() is true,
                // matching onBackPressed.
                if (requestLogin()) {
                    ActivityStackManager.getInstance().finishAllActivities();
                }
                break;

        }
    }

    public void requestLoginStatus() {
        RequestUtils.requestLoginStatus(this, new MyObserver<RequestLoginStatusBean>(this, false) {
            @Override
            public void onSuccess(RequestLoginStatusBean data) {
                // An empty or "true" is_switch stores IS_LOGIN as true, and any other value such
                // as "false" stores false. On failure the earlier stored value stays in place.
                if (TextUtils.isEmpty(data.getIs_switch()) || data.getIs_switch().equals("true")) {
                    SPUtils.put(LoginActivity.this, "IS_LOGIN", true);
                } else {
                    SPUtils.put(LoginActivity.this, "IS_LOGIN", false);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
            }
        });
    }

    public void login() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("username", etLoginAccount.getText().toString());
        hashMap.put("password", mPasswordView.getText().toString());
        // An empty login_url gives an empty address; otherwise "/appdata/Users/login" is appended
        // to it. The password goes to the server as typed.
        RequestUtils.login(LoginActivity.this, TextUtils.isEmpty(schoolData.getLogin_url()) ? "" : schoolData.getLogin_url() + "/appdata/Users/login", hashMap, new MyObserver<LoginBean>(this) {
            @Override
            public void onSuccess(LoginBean data) {
                SPUtils.setObject("userinfo", data, LoginActivity.this);
                startActivity(HomeActivity.class);

                // Rereads the stored school record instead of using the schoolData field. Only a
                // non-empty qq or phone from the response overwrites the saved value before it is
                // stored again.
                SchoolData storedSchool = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, LoginActivity.this);
                if (storedSchool != null) {
                    if (!TextUtils.isEmpty(data.getQq())) {
                        storedSchool.setQq(data.getQq());
                    }
                    if (!TextUtils.isEmpty(data.getPhone())) {
                        storedSchool.setPhone(data.getPhone());
                    }
                    SPUtils.setObject("SCHOOL_DATA", storedSchool, LoginActivity.this);
                }


                finish();

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
                // An error message containing "激活" (activate) opens the activation screen,
                // prefilled with the account and type "1", on top of the toast.
                if (errorMsg.contains("激活")){
                    Intent intent=new Intent(LoginActivity.this, ActivateCountActivity.class);
                    intent.putExtra("phoneNum",etLoginAccount.getText().toString());
                    intent.putExtra("type","1");
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Behaves the same as the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (requestLogin()) {
            ActivityStackManager.getInstance().finishAllActivities();
        }
    }

}
