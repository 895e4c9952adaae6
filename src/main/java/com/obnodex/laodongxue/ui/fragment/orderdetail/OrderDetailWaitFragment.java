/*
 * Displays the fragment_order_detail_wait layout with two payment-option radio buttons and an
 * order total text. Click handling arrives through onViewClicked, which
 * OrderDetailWaitFragment_ViewBinding attaches to the two option rows and the pay button. The
 * rows, not the radio buttons, take the clicks and set both buttons' states by hand.
 */
package com.obnodex.laodongxue.ui.fragment.orderdetail;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

public final class OrderDetailWaitFragment extends MyLazyFragment<CopyActivity> {

    @BindView(R.id.rb_pay_wechat)RadioButton rbPayWechat;
    @BindView(R.id.rb_pay_ali)RadioButton rbPayAli;
    @BindView(R.id.tv_order_total)TextView tvOrderTotal;
    public static OrderDetailWaitFragment newInstance(){
        return new OrderDetailWaitFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_detail_wait;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
    /**
     * Checks one radio button and unchecks the other for each row, so exactly one stays selected
     * after any row click; for example, clicking rl_pay_ali leaves rbPayWechat false and rbPayAli
     * true. Ids outside the three cases fall through with no effect.
     */
    @OnClick({R.id.rl_pay_wechat, R.id.rl_pay_ali,R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_pay_wechat:
                rbPayWechat.setChecked(true);
                rbPayAli.setChecked(false);
                break;
            case R.id.rl_pay_ali:
                rbPayWechat.setChecked(false);
                rbPayAli.setChecked(true);
                break;
            case R.id.btn_pay:
                break;
        }
    }
}
