/*
 * Binds OrderDetailWaitFragment to its layout in the Butter Knife form. The constructor stores two
 * radio buttons and a text view in the fragment's fields. It then attaches debouncing listeners to
 * three views, two option rows and a pay button, each forwarding to onViewClicked. unbind nulls
 * the fragment fields, detaches the three listeners and nulls target, so each binding can be
 * cleared only once.
 */
package com.obnodex.laodongxue.ui.fragment.orderdetail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class OrderDetailWaitFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  private OrderDetailWaitFragment target;

  /**
   * Kept only so unbind can remove the click listener from this row.
   */
  private View rlPayWechat;

  private View rlPayAli;

  private View btnPay;

  @UiThread
  public OrderDetailWaitFragment_ViewBinding(final OrderDetailWaitFragment target, View source) {
    this.target = target;

    target.rbPayWechat = Utils.findRequiredViewAsType(source, R.id.rb_pay_wechat, "field 'rbPayWechat'", RadioButton.class);
    target.rbPayAli = Utils.findRequiredViewAsType(source, R.id.rb_pay_ali, "field 'rbPayAli'", RadioButton.class);
    target.tvOrderTotal = Utils.findRequiredViewAsType(source, R.id.tv_order_total, "field 'tvOrderTotal'", TextView.class);
    // The row, not its radio button, receives the click; onViewClicked then sets both radio
    // buttons itself.
    rlPayWechat = Utils.findRequiredView(source, R.id.rl_pay_wechat, "method 'onViewClicked'");
    // Debouncing ignores a repeat click that comes in before the previous one is handled, so one
    // tap yields one call to onViewClicked.
    rlPayWechat.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rlPayAli = Utils.findRequiredView(source, R.id.rl_pay_ali, "method 'onViewClicked'");
    rlPayAli.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    btnPay = Utils.findRequiredView(source, R.id.btn_pay, "method 'onViewClicked'");
    btnPay.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailWaitFragment target = this.target;
    // Guards against clearing twice, which would otherwise reach the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPayWechat = null;
    target.rbPayAli = null;
    target.tvOrderTotal = null;

    // Removing the listeners drops their captured reference to the fragment, so these views no
    // longer keep it reachable.
    rlPayWechat.setOnClickListener(null);
    rlPayWechat = null;
    rlPayAli.setOnClickListener(null);
    rlPayAli = null;
    btnPay.setOnClickListener(null);
    btnPay = null;
  }
}
