/*
 * Shows the details of a paid course order from the CourseSignUpBean passed as the course extra,
 * and lets the user copy the trade number. initView fills every label and a rounded cover image
 * from the bean, then wires the copy button to the system clipboard; initData does nothing.
 */
package com.obnodex.laodongxue.ui.activity;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.DimensUtils;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;

/**
 * 支付详情
 */
public final class OrderPayedDetailActivity extends MyActivity {

    @BindView(R.id.tv_order_pay_name)
    TextView tvOrderPayName;
    @BindView(R.id.iv_order_payed)
    ImageView ivOrderPayed;
    @BindView(R.id.tv_order_payed_title)
    TextView tvOrderPayedTitle;
    @BindView(R.id.tv_order_payed_teacher)
    TextView tvOrderPayedTeacher;
    @BindView(R.id.tv_order_payed_price)
    TextView tvOrderPayedPrice;
    @BindView(R.id.tv_order_payed_id)
    TextView tvOrderPayedId;
    @BindView(R.id.tv_order_payed_time)
    TextView tvOrderPayedTime;
    @BindView(R.id.tv_order_payed_copy)
    TextView tvCopy;

    /**
     * Must be supplied as the course extra, since initView dereferences it at once.
     */
    private CourseSignUpBean courseSignUpBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay_detail;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        courseSignUpBean = (CourseSignUpBean) getIntent().getSerializableExtra("course");
        tvOrderPayName.setText(courseSignUpBean.getUsername());
        // A 5 dp corner radius is converted to pixels for the current screen density before the
        // image loads.
        ImageLoader.loadRoundImage(ivOrderPayed, courseSignUpBean.getImg(), DimensUtils.dp2px(this, 5));
        tvOrderPayedPrice.setText("￥" + courseSignUpBean.getPrice());
        // Teacher and class hours are joined with a slash: teacher "A" with 12 hours shows
        // "讲师：A/12".
        tvOrderPayedTeacher.setText("讲师：" + courseSignUpBean.getTeacher() + "/" + courseSignUpBean.getClasshour());
        tvOrderPayedId.setText(courseSignUpBean.getTrade_no());
        tvOrderPayedTime.setText(courseSignUpBean.getTime());
        tvOrderPayedTitle.setText(courseSignUpBean.getTitle());
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same trade number shown in tvOrderPayedId as plain text, then
                // confirms with a toast.
                ClipboardManager mClipboardManager =
                        (ClipboardManager) getSystemService(Service.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", courseSignUpBean.getTrade_no());
                mClipboardManager.setPrimaryClip(mClipData);
                ToastUtils.show("复制成功！");
            }
        });
    }

    @Override
    protected void initData() {

    }
}
