/*
 * Registration screen that, unlike the other account screens here, finds its own views in initView
 * and acts as their click listener itself. getCode asks getRegistCode for an SMS code and starts
 * the countdown only after the server confirms the send. regist posts the phone, code and password
 * and closes the screen on success. onClick validates before either request: the phone must be 11
 * characters, and commit also needs a code and a password of 6 to 20 characters.
 */
package com.obnodex.laodongxue.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.GetCodeBean;
import com.obnodex.widget.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号、短信验证码、登录密码；注册成功后回到登录界面
 */
public final class RegisterActivity extends MyActivity implements View.OnClickListener {

    private EditText mPhoneView;
    private EditText mCodeView;
    private CountdownView mCountdownView;
    private EditText mPasswordView;
    private Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_register_phone);
        mCodeView = findViewById(R.id.et_register_code);
        mCountdownView = findViewById(R.id.cv_register_code);
        mPasswordView = findViewById(R.id.et_register_password);
        mCommitView = findViewById(R.id.btn_register_commit);
        // Both clickable views share this activity's onClick, which tells them apart by id.
        mCountdownView.setOnClickListener(this);
        mCommitView.setOnClickListener(this);
        // 三项都填了才能点注册
        InputTextHelper.with(this)
                .setMain(mCommitView)
                .addView(mPhoneView)
                .addView(mCodeView)
                .addView(mPasswordView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_register_code:
                // Length-only check: exactly 11 characters are required before a code is
                // requested.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(getString(R.string.common_phone_input_error));
                } else {
                    getCode();
                }
                break;
            case R.id.btn_register_commit:
                String password = mPasswordView.getText().toString();
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(getString(R.string.common_phone_input_error));
                } else if (TextUtils.isEmpty(mCodeView.getText().toString())) {
                    toast(getString(R.string.activate_code_hint));
                } else if (password.length() < 6 || password.length() > 20) {
                    toast(getString(R.string.register_pwd_error));
                } else {
                    regist();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 给手机号发注册验证码，发送成功才开始倒计时
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        RequestUtils.getRegistCode(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean result) {
                // On success the countdown starts; on failure resetState re-enables the button and
                // the server message is toasted.
                mCountdownView.startCountDown();
                toast(getString(R.string.activate_send_code_succeed));
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                mCountdownView.resetState();
                toast(errorMsg);
            }
        });
    }

    /**
     * 手机号 + 验证码 + 密码注册，成功后关掉本界面回到登录
     */
    public void regist() {
        // Sends the raw field texts under phone, phonecode and password; they are not trimmed, so
        // surrounding spaces reach the server.
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        map.put("phonecode", mCodeView.getText().toString());
        map.put("password", mPasswordView.getText().toString());
        RequestUtils.regist(this, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean result) {
                // Uses ToastUtils.show directly rather than the activity's toast helper; finish
                // then closes the screen and shows whatever screen opened it.
                ToastUtils.show(getString(R.string.register_succeed));
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure the screen stays open with its fields intact, so the user can correct
                // them and resend.
                ToastUtils.show(errorMsg);
            }
        });
    }
}
