package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

/**
 * Binds InvestActivity's views and sends seven clickable views to its onClick. Each clickable view
 * is kept so unbind can detach its listener.
 */
public final class InvestActivity_ViewBinding implements Unbinder {
    private InvestActivity target;

    private View view2131231339;
    private View view2131231408;
    private View view2131231705;
    private View view2131231704;
    private View view2131231965;
    private View view2131231644;
    private View view2131231643;

    @UiThread
    public InvestActivity_ViewBinding(InvestActivity target) {
        // Without a root view, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvestActivity_ViewBinding(final InvestActivity target, View source) {
        this.target = target;

        View view;
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rbPayWechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'rbPayWechat'", RadioButton.class);
        target.rbPayAli = Utils.findRequiredViewAsType(source, R.id.rb_pay_ali, "field 'rbPayAli'", RadioButton.class);
        target.etInvest = Utils.findRequiredViewAsType(source, R.id.et_invest, "field 'etInvest'", EditText.class);
        // iv_edit_clear is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.iv_edit_clear, "field 'ivEditClear' and method 'onClick'");
        target.ivEditClear = Utils.castView(view, R.id.iv_edit_clear, "field 'ivEditClear'", ImageView.class);
        view2131231339 = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. A quick double tap on tv_invest therefore does not request two orders at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back_select, "method 'onClick'");
        view2131231408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_invest_help, "method 'onClick'");
        view2131231705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_invest_agree, "method 'onClick'");
        view2131231704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invest, "method 'onClick'");
        view2131231965 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onClick'");
        view2131231644 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onClick'");
        view2131231643 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InvestActivity target = this.target;
        // unbind works once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBalance = null;
        target.rbPayWechat = null;
        target.rbPayAli = null;
        target.etInvest = null;
        target.ivEditClear = null;
        target.tvNotify = null;

        // Clearing listeners stops the views from holding the activity after unbinding.
        view2131231339.setOnClickListener(null);
        view2131231339 = null;
        view2131231408.setOnClickListener(null);
        view2131231408 = null;
        view2131231705.setOnClickListener(null);
        view2131231705 = null;
        view2131231704.setOnClickListener(null);
        view2131231704 = null;
        view2131231965.setOnClickListener(null);
        view2131231965 = null;
        view2131231644.setOnClickListener(null);
        view2131231644 = null;
        view2131231643.setOnClickListener(null);
        view2131231643 = null;
    }
}
