/*
 * Shows the screen that follows a successful password reset. The button and the back key both call
 * backToLogin, which opens LoginActivity and closes this screen, so the user cannot come back to
 * it.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.view.View;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;

/**
 * 密码重置成功：提示后回到登录界面
 */
public final class ResetPwdStatusActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd_status;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_reset_status_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 返回键同样回到登录
     */
    @Override
    public void onBackPressed() {
        backToLogin();
    }

    /**
     * 登录界面还在栈里就回到它（清掉它上面的界面），不在就新开一个
     */
    private void backToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // This is still needed when LoginActivity was not in the task. In that case CLEAR_TOP has
        // nothing to clear, and without finish() this screen would stay below the new login
        // screen.
        finish();
    }
}
