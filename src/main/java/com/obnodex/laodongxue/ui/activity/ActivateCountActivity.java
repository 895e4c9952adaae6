/*
 * Screen shared by the account activation and forgotten password flows, chosen by the "type"
 * intent extra: "1" means activation and any other value the forgotten-password path. The user
 * taps the countdown view to request a code, then enters the code and taps the button to verify
 * it. Both steps first check that the phone number is exactly 11 characters. A verification that
 * returns a non-empty token opens PasswordResetActivity with that token and closes this screen.
 * Results arrive in MyObserver callbacks, which show a toast on failure.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.GetCodeBean;
import com.obnodex.widget.CountdownView;
import com.obnodex.widget.RegexEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活账号 忘记密码 界面通用
 */
public final class ActivateCountActivity extends MyActivity  {

    @BindView(R.id.et_activate_phone)
    RegexEditText etPhone;
    @BindView(R.id.et_activate_code)
    EditText etCode;
    @BindView(R.id.cv_activate_code)
    CountdownView mCountdownView;
    @BindView(R.id.tv_activate_title)
    TextView tvTitle;

    /**
     * Read once in initView and compared with "1" on every click, so the starting intent has to
     * supply it before either control is tapped.
     */
    private String type;//1:激活账户 其他：忘记密码

    @Override
    protected void initView() {

        // Title and phone number are optional extras; when they are absent or empty, the layout's
        // own text stays.
        String title = getIntent().getStringExtra("title");
        String phoneNum = getIntent().getStringExtra("phoneNum");
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(phoneNum)){
            etPhone.setText(phoneNum);
            // Moves the cursor past the prefilled number, so further typing appends to it.
            etPhone.setSelection(phoneNum.length());
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_activate_count;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }


    @Override
    protected void initData() {

    }


    @OnClick({R.id.cv_activate_code, R.id.btn_activate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_activate_code://获取验证码
                // Only the length is checked, not the characters: a 10- or 12-character entry
                // shows the error toast and sends no request.
                if (etPhone.getText().toString().length()!=11){
                    toast(getString(R.string.common_phone_input_error));

                }else {
                    // Activation requests its code through getCode, and any other type through
                    // getCodeForget.
                    if (type.equals("1")){
                        getCode();
                    }else {
                        getCodeForget();
                    }

                }
                break;
            case R.id.btn_activate://下一步
                if (etPhone.getText().toString().length()!=11){
                    toast(getString(R.string.activate_phone_input_error));
                }else if (TextUtils.isEmpty(etCode.getText().toString())){
                    ToastUtils.show(getString(R.string.activate_code_hint));
                }else {
                    if (type.equals("1")){//激活用户
                        verifyCode();
                    }else {//忘记密码
                        verifyCodeForget();

                    }
                }
                break;
        }
    }

    /**
     * 激活账户验证验证码
     */
    public void verifyCode(){
        // Sends the phone number and the entered code; the returned token is the only thing passed
        // to the next screen.
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        map.put("phonecode", etCode.getText().toString());
        RequestUtils.getPhoneCode(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean response) {
                // An empty or null token counts as a failure even though the request succeeded, so
                // the user stays on this screen and can retry.
                if (!TextUtils.isEmpty(response.getToken())){
                    Intent intent=new Intent(ActivateCountActivity.this,PasswordResetActivity.class);
                    intent.putExtra("token",response.getToken());
                    startActivity(intent);
                    // Finishing here removes this screen, so pressing Back on the reset screen
                    // does not return to code entry.
                    finish();
                }else {
                    ToastUtils.show("token无效，请重试");
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * 忘记密码 验证手机号
     */
    public void verifyCodeForget(){
        // Same request body as verifyCode, but it goes through the forgotten-password request.
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        map.put("phonecode", etCode.getText().toString());
        RequestUtils.verifyCodeForget(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean response) {
                if (!TextUtils.isEmpty(response.getToken())){
                    Intent intent=new Intent(ActivateCountActivity.this,PasswordResetActivity.class);
                    intent.putExtra("token",response.getToken());
                    startActivity(intent);
                    finish();
                }else {
                    ToastUtils.show("token无效，请重试");
                }

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Sends only the phone number. The countdown starts only after the server accepts, and
     * resetState on failure lets the user tap again at once.
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        RequestUtils.getPhoneCode(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean response) {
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
     * 忘记密码获取验证码
     */
    public void getCodeForget(){
        // Same flow as getCode, but through the forgotten-password request; the response body is
        // not read.
        Map<String, String> map = new HashMap<>();
        map.put("phone", etPhone.getText().toString());
        RequestUtils.verifyCodeForget(this, map, new MyObserver<GetCodeBean>(this) {
            @Override
            public void onSuccess(GetCodeBean response) {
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

}
