/*
 * Lets the user choose a new password and submit it with a setup token passed in by the screen
 * that started this one. The two password fields must match exactly before resetPwd sends the
 * request through RequestUtils. On success the app moves to ResetPwdStatusActivity and this screen
 * closes; on failure the server's message is shown. Two toggle buttons switch each password field
 * between masked and plain text.
 */
package com.obnodex.laodongxue.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.InputTextHelper;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;

import java.util.HashMap;
import java.util.Map;

/**
 *重置密码
 */
public final class PasswordResetActivity extends MyActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.btn_reset_commit)
     Button mCommitView;
    @BindView(R.id.et_reset_new)
     EditText mPasswordView1;
    @BindView(R.id.et_reset_again)
     EditText mPasswordView2;

    @BindView(R.id.togglePwd_original)
     ToggleButton toggleButtonOriginal;
    @BindView(R.id.togglePwd_new)
     ToggleButton toggleButtonNew;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        InputTextHelper.with(this).setMain(mCommitView).addView(mPasswordView1).addView(mPasswordView2).build();
        // Both toggles share this activity as their listener, and onCheckedChanged tells them
        // apart by view id.
        toggleButtonOriginal.setOnCheckedChangeListener(this);
        toggleButtonNew.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.btn_reset_commit)
    public void onClick(View view) {
        // Only the commit button is bound to this handler, so this check is the only branch.
        if (view.getId() == R.id.btn_reset_commit) {
            // The comparison is exact and case-sensitive, with no trimming: "abc1" and "abc1 "
            // differ and show the error toast, while two empty fields count as a match and go on
            // to the request.
            if (!mPasswordView1.getText().toString().equals(mPasswordView2.getText().toString())) {
                toast(getString(R.string.password_reset_input_error));
            } else {
                resetPwd();
            }
        }
    }

    public void resetPwd(){
        Map<String, String> map = new HashMap<>();
        // getStringExtra returns null when the starting intent carries no "token" extra, and
        // HashMap accepts that null as the value.
        map.put("setup_token", getIntent().getStringExtra("token"));
        map.put("new_password", mPasswordView1.getText().toString());
        map.put("again_password", mPasswordView2.getText().toString());
        // The observer is tied to this activity; its callbacks below decide where the user goes
        // next.
        RequestUtils.resetPassword(this, map, new MyObserver<EmptyBean>(this) {
            @Override
            public void onSuccess(EmptyBean emptyBean) {
                // Starting the status screen and then finishing means that going back from the
                // status screen skips this form.
                startActivity(ResetPwdStatusActivity.class);
                finish();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // The text shown is the errorMsg passed to onFailure; no local message is added.
                ToastUtils.show(errorMsg);
            }
        });
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The mapping crosses the layout names: togglePwd_new controls mPasswordView2 (the repeat
        // field), and togglePwd_original controls mPasswordView1 (the new-password field).
        switch (compoundButton.getId()) {
            case R.id.togglePwd_new: {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the characters as typed, so the
                    // password becomes readable.
                    mPasswordView2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the text, so the cursor is moved
                    // back to the end. For example, with 8 characters typed the cursor goes to
                    // position 8.
                    mPasswordView2.setSelection(mPasswordView2.getText().length());
                } else {
                    // PasswordTransformationMethod masks every character with a dot.
                    mPasswordView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordView2.setSelection(mPasswordView2.getText().length());
                }
                break;
            }
            case R.id.togglePwd_original: {
                if (isChecked) {
                    mPasswordView1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPasswordView1.setSelection(mPasswordView1.getText().length());
                } else {
                    mPasswordView1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPasswordView1.setSelection(mPasswordView1.getText().length());
                }
                break;
            }
        }
    }

}
