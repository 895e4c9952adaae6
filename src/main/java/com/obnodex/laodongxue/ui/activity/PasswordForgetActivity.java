/*
 * Password recovery in two requests to the same verifyCodeForget endpoint: a map with only the
 * phone asks for an SMS code, and a map with phone plus phonecode checks it and returns a token.
 * Both buttons first validate input in onClick, and the countdown starts only after the server
 * confirms the send. When the token is non-empty, the screen hands it to PasswordResetActivity as
 * the "token" extra and closes itself.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.GetCodeBean;
import com.obnodex.widget.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码：手机号收验证码，验证通过后带着 token 去重置密码
 */
public final class PasswordForgetActivity extends MyActivity {

    EditText mPhoneView;
    EditText mCodeView;
    CountdownView mCountdownView;
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // Registers the commit button with the phone and code fields through InputTextHelper.
        InputTextHelper.with(this).setMain(mCommitView).addView(mPhoneView).addView(mCodeView).build();
    }

    @Override
    protected void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_password_forget_countdown:
                // The phone is accepted on length alone: any 11-character entry passes, while 10
                // or 12 characters are rejected.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                } else {
                    getCode();
                }
                break;
            case R.id.btn_password_forget_commit:
                // Commit repeats the phone check, then requires a non-empty code before calling
                // the server.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                } else if (TextUtils.isEmpty(mCodeView.getText().toString())) {
                    toast(R.string.activate_code_hint);
                } else {
                    verifyCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 只带手机号：发忘记密码的验证码
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        RequestUtils.verifyCodeForget(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean result) {
                // The countdown starts only after a successful send; a failure calls resetState so
                // the code button can be tapped again.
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

    /**
     * 手机号加验证码：验证通过得到重置密码用的 token
     */
    public void verifyCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        map.put("phonecode", mCodeView.getText().toString());
        RequestUtils.verifyCodeForget(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean result) {
                // A success response without a token ends here with a retry prompt, and the screen
                // stays open.
                if (TextUtils.isEmpty(result.getToken())) {
                    toast("token无效，请重试");
                    return;
                }
                Intent intent = new Intent(PasswordForgetActivity.this, PasswordResetActivity.class);
                intent.putExtra("token", result.getToken());
                startActivity(intent);
                // finish removes this screen, so going back from the reset screen skips the
                // recovery step.
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }
}
