/*
 * Connects InvestActivity's annotated view fields and its click handler to views in the layout,
 * then undoes the connection. The constructor looks up each required view by id and fills the six
 * fields. It attaches a DebouncingOnClickListener to seven clickable views, each forwarding to
 * target.onClick, and keeps those views in fields so unbind can detach them. unbind clears the
 * target's fields and every listener, and it can succeed only once per binding.
 */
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

public final class InvestActivity_ViewBinding implements Unbinder {
    private InvestActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners; the clear icon is
     * both a field and a click target.
     */
    private View viewEditClear;
    private View viewBackSelect;
    private View viewInvestHelp;
    private View viewInvestAgree;
    private View viewInvest;
    private View viewPayWechat;
    private View viewPayAli;

    @UiThread
    public InvestActivity_ViewBinding(InvestActivity target) {
        // Uses the window's decor view as the search root, so the content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvestActivity_ViewBinding(final InvestActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the id is missing or the view has another type; the
        // description string names the field in that error.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rbPayWechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'rbPayWechat'", RadioButton.class);
        target.rbPayAli = Utils.findRequiredViewAsType(source, R.id.rb_pay_ali, "field 'rbPayAli'", RadioButton.class);
        target.etInvest = Utils.findRequiredViewAsType(source, R.id.et_invest, "field 'etInvest'", EditText.class);
        // The clear icon is looked up once, then cast into its field and given a listener, because
        // it serves both roles.
        view = Utils.findRequiredView(source, R.id.iv_edit_clear, "field 'ivEditClear' and method 'onClick'");
        target.ivEditClear = Utils.castView(view, R.id.iv_edit_clear, "field 'ivEditClear'", ImageView.class);
        viewEditClear = view;
        // The debouncing listener filters out rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNotify = Utils.findRequiredViewAsType(source, R.id.tv_notify, "field 'tvNotify'", TextView.class);
        // Views that have only a click binding are stored here, not on the activity.
        view = Utils.findRequiredView(source, R.id.ll_back_select, "method 'onClick'");
        viewBackSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_invest_help, "method 'onClick'");
        viewInvestHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_invest_agree, "method 'onClick'");
        viewInvestAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_invest, "method 'onClick'");
        viewInvest = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onClick'");
        viewPayWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onClick'");
        viewPayAli = view;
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
        // target is cleared before anything else, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what InvestActivity.getInfo's null check relies on after release.
        target.tvBalance = null;
        target.rbPayWechat = null;
        target.rbPayAli = null;
        target.etInvest = null;
        target.ivEditClear = null;
        target.tvNotify = null;

        // Listeners are removed so the views no longer hold callbacks that point to the activity.
        viewEditClear.setOnClickListener(null);
        viewEditClear = null;
        viewBackSelect.setOnClickListener(null);
        viewBackSelect = null;
        viewInvestHelp.setOnClickListener(null);
        viewInvestHelp = null;
        viewInvestAgree.setOnClickListener(null);
        viewInvestAgree = null;
        viewInvest.setOnClickListener(null);
        viewInvest = null;
        viewPayWechat.setOnClickListener(null);
        viewPayWechat = null;
        viewPayAli.setOnClickListener(null);
        viewPayAli = null;
    }
}
