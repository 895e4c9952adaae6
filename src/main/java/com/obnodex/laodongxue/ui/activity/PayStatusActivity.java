/*
 * Shows a payment result passed in through the starting intent: the success panel when the
 * "status" extra equals "success", otherwise the failure panel. The course buttons on either panel
 * simply close the screen.
 */
package com.obnodex.laodongxue.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;

/**
 * 支付状态
 */
public final class  PayStatusActivity extends MyActivity {

    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.ll_pay_fail)
    LinearLayout llPayFail;
    String out_trade_no;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_status;
    }

    @Override
    protected int getTitleId() {
        // Unlike the reset screen's 0, this returns a real view id for the title bar.
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        String status = getIntent().getStringExtra("status");
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        // The literal is placed first, so a missing status (null) does not throw and is treated as
        // a failure, as is any other value such as "fail".
        if ("success".equals(status)) {
            llPayFail.setVisibility(View.GONE);
            llPaySuccess.setVisibility(View.VISIBLE);
        } else {
            llPayFail.setVisibility(View.VISIBLE);
            llPaySuccess.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_pay_success_course, R.id.tv_pay_fail_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both cases fall through to the same finish, so either panel's button returns to the
            // previous screen.
            case R.id.tv_pay_success_course:
            case R.id.tv_pay_fail_course:
                finish();
                break;
        }
    }

}
