/*
 * First step of changing the phone number: the current number, taken from the saved user's
 * nickname, is shown read-only, and only the code is typed. verityCode with TYPE_VERIFY sends a
 * code to that number and, with phonecode added, checks it. Success opens PhoneResetActivity and
 * closes this screen.
 */
package com.obnodex.laodongxue.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.widget.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号第一步：给当前账号的手机号发验证码并验证，通过后去绑定新手机号。
 * 用 verityCode 的 type "1"：只带 phone 是发验证码，带上 phonecode 是验证。
 */
public final class PhoneVerifyActivity extends MyActivity {

    /** verityCode 的类型：验证原手机号 */
    private static final String TYPE_VERIFY = "1";

    TextView mPhoneView;
    EditText mCodeView;
    CountdownView mCountdownView;
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_verify;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // Only the code field is registered, because the phone is a TextView filled in from the
        // user record.
        InputTextHelper.with(this).setMain(mCommitView).addView(mCodeView).build();
    }

    @Override
    protected void initData() {
        // 账号就是登录用的手机号
        LoginBean userInfo = getUserInfo();
        // An absent user record leaves the phone text empty, which blocks the code request in
        // onClick.
        mPhoneView.setText(userInfo == null ? "" : userInfo.getNickname());
    }

    public void onClick(View view) {
        // Read once per click from the displayed text, so both requests use the number the user
        // sees.
        String phone = mPhoneView.getText().toString();
        switch (view.getId()) {
            case R.id.cv_phone_verify_countdown:
                // Only emptiness is checked here, not length, since the number is not typed on
                // this screen.
                if (TextUtils.isEmpty(phone)) {
                    toast(R.string.common_phone_input_error);
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_phone_verify_commit:
                // Commit checks only the code before sending.
                if (TextUtils.isEmpty(mCodeView.getText().toString())) {
                    toast(R.string.activate_code_hint);
                } else {
                    verifyCode(phone);
                }
                break;
            default:
                break;
        }
    }

    public void getCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        RequestUtils.verityCode(this, TYPE_VERIFY, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean result) {
                // The countdown starts only after a confirmed send; resetState on failure makes
                // the button usable again.
                mCountdownView.startCountDown();
                toast(R.string.activate_send_code_succeed);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                mCountdownView.resetState();
                toast(errorMsg);
            }
        });
    }

    public void verifyCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("phonecode", mCodeView.getText().toString());
        RequestUtils.verityCode(this, TYPE_VERIFY, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean result) {
                // finish drops this step, so backing out of the reset screen does not return to
                // verification.
                startActivity(PhoneResetActivity.class);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }
}
