/*
 * Shows the outcome of a course payment and decides where the user goes next. initView reads the
 * status, course and is_order extras and shows either the success panel or the failure panel; only
 * the exact string "success" counts as success. The buttons, the back press and the return from
 * MyOrderActivity each either just close this screen, or close any open WebActivity and reopen it
 * on the course's url and id. is_order defaults to true, and in that case back and "view order"
 * simply finish.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;

/**
 * @Description: 这是支付结果界面
 */

public final class OrderPayStatusActivity extends MyActivity {

    @BindView(R.id.ll_pay_success)
    LinearLayout llPaySuccess;
    @BindView(R.id.ll_pay_fail)
    LinearLayout llPayFail;

    /**
     * Must be supplied whenever a branch that reopens the course page can run, since those
     * branches dereference it.
     */
    private CourseSignUpBean course;
    private boolean isOrder = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_status;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        String status = getIntent().getStringExtra("status");
        course = (CourseSignUpBean) getIntent().getSerializableExtra("course");
        isOrder = getIntent().getBooleanExtra("is_order", true);
        if ("success".equals(status)) {
            llPaySuccess.setVisibility(View.VISIBLE);
            llPayFail.setVisibility(View.GONE);
        } else {
            llPaySuccess.setVisibility(View.GONE);
            llPayFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 is the MyOrderActivity launch from the order button. Whatever resultCode
        // comes back, the course page is rebuilt and this screen closes.
        if (requestCode == 1) {
            ActivityStackManager.getInstance().finishActivity(WebActivity.class);
            WebActivity.start(this, course.getUrl(), course.getCid() + "");
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (isOrder) {
            finish();
        } else {
            // Closing the existing WebActivity before starting a new one keeps a single course
            // page rather than a duplicate.
            ActivityStackManager.getInstance().finishActivity(WebActivity.class);
            WebActivity.start(this, course.getUrl(), course.getCid() + "");
            finish();
        }


    }

    @OnClick({R.id.tv_pay_success_course, R.id.tv_pay_success_order, R.id.tv_pay_fail_course
            , R.id.tv_pay_fail_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_success_course://支付成功返回课程详情
                ActivityStackManager.getInstance().finishActivity(WebActivity.class);
                WebActivity.start(this, course.getUrl(), course.getCid() + "");
                finish();
                break;
            // Unlike the success path, this path also closes CourseOrderActivity before reopening
            // the course page.
            case R.id.tv_pay_fail_course: //支付失败返回课程详情
                ActivityStackManager.getInstance().finishActivity(WebActivity.class);
                ActivityStackManager.getInstance().finishActivity(CourseOrderActivity.class);
                WebActivity.start(this, course.getUrl(), course.getCid() + "");
                finish();
                break;
            case R.id.tv_pay_success_order: //支付成功查看订单
                // Outside an order flow the order list is opened for a result, so coming back from
                // it lands in onActivityResult.
                if (isOrder) {
                    finish();
                } else {
                    startActivityForResult(new Intent(this, MyOrderActivity.class), 1);
                }
                break;
            case R.id.tv_pay_fail_pay: //支付失败返回支付界面
                finish();
                break;
        }
    }
}
