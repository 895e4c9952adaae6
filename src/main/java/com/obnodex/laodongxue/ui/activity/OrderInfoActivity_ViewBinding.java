/*
 * Connects OrderInfoActivity's fields and click handler to its layout views, and undoes that on
 * unbind. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each required view and assigns the six display fields. It also attaches a debouncing
 * listener to the WeChat row, the Alipay row and the pay button, each forwarding to onViewClicked.
 * Those three clickable views are kept so unbind can detach their listeners.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private OrderInfoActivity target;

  private View viewPayWechat;

  private View viewPayAli;

  private View viewPay;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails when binding.
    target.rbPayWechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'rbPayWechat'", RadioButton.class);
    target.rbPayAli = Utils.findRequiredViewAsType(source, R.id.rb_pay_ali, "field 'rbPayAli'", RadioButton.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_info_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_order_info_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
    viewPayWechat = view;
    // A debouncing listener lets a quick double tap reach onViewClicked only once; the same holds
    // for the other two views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    viewPayAli = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first so a repeated call throws, then nulls every bound field and removes each
   * listener so the views stop referring to the activity.
   */
  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPayWechat = null;
    target.rbPayAli = null;
    target.tvOrderTotal = null;
    target.tvPayMoney = null;
    target.tvOrderInfo = null;
    target.tvAccount = null;

    viewPayWechat.setOnClickListener(null);
    viewPayWechat = null;
    viewPayAli.setOnClickListener(null);
    viewPayAli = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
