/*
 * Second step of changing the phone number: verityCode with TYPE_RESET first sends a code to the
 * new number and then, with phonecode added, performs the rebinding. The input checks in onClick
 * match the password screens: an 11-character phone and a non-empty code. After a successful
 * rebind, the saved "userinfo" record is removed and the app returns to LoginActivity.
 */
package com.obnodex.laodongxue.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.widget.CountdownView;

import java.util.HashMap;
import java.util.Map;

/**
 * 更换手机号第二步：新手机号收验证码，验证通过即换绑。账号就是手机号，
 * 换绑后用新手机号重新登录。用 verityCode 的 type "2"：只带 phone 是发验证码，带上 phonecode 是换绑。
 */
public final class PhoneResetActivity extends MyActivity {

    /** verityCode 的类型：绑定新手机号 */
    private static final String TYPE_RESET = "2";

    EditText mPhoneView;
    EditText mCodeView;
    CountdownView mCountdownView;
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_reset;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        InputTextHelper.with(this).setMain(mCommitView).addView(mPhoneView).addView(mCodeView).build();
    }

    @Override
    protected void initData() {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_phone_reset_countdown:
                // Length-only check: 11 characters pass, and anything shorter or longer shows the
                // phone error.
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                } else {
                    getCode();
                }
                break;
            case R.id.btn_phone_reset_commit:
                if (mPhoneView.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                } else if (TextUtils.isEmpty(mCodeView.getText().toString())) {
                    toast(R.string.activate_code_hint);
                } else {
                    resetPhone();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a code to the typed new number; the countdown starts only on success, and resetState
     * re-enables it on failure.
     */
    public void getCode() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        RequestUtils.verityCode(this, TYPE_RESET, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean result) {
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
     * 换绑成功后清掉登录信息，回到登录界面
     */
    public void resetPhone() {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhoneView.getText().toString());
        // Same endpoint and type as getCode; the extra phonecode entry is what distinguishes this
        // request.
        map.put("phonecode", mCodeView.getText().toString());
        RequestUtils.verityCode(this, TYPE_RESET, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean result) {
                toast(R.string.phone_reset_succeed);
                // Removing "userinfo" drops the saved login, so the user has to sign in again with
                // the new number.
                SPUtils.remove(PhoneResetActivity.this, "userinfo");
                // The login screen is started before finishAllActivities is called with
                // LoginActivity.class, so a login screen exists when the stack is cleared.
                startActivity(LoginActivity.class);
                ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }
}
