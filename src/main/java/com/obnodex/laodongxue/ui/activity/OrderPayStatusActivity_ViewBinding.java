/*
 * Binds OrderPayStatusActivity's two result panels and routes clicks from its four action buttons
 * to onViewClicked, reversing all of it on unbind. The one-argument constructor uses the window's
 * decor view as the search root. Each clickable view is stored in its own field so its listener
 * can be removed later.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class OrderPayStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a repeated unbind throw.
   */
  private OrderPayStatusActivity target;

  private View viewPaySuccessCourse;

  private View viewPaySuccessOrder;

  private View viewPayFailCourse;

  private View viewPayFailPay;

  @UiThread
  public OrderPayStatusActivity_ViewBinding(OrderPayStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayStatusActivity_ViewBinding(final OrderPayStatusActivity target, View source) {
    this.target = target;

    View view;
    // Both panels must be in the layout, because initView sets the visibility of each without a
    // null check.
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    target.llPayFail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llPayFail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_success_course, "method 'onViewClicked'");
    viewPaySuccessCourse = view;
    // Each listener is debounced and passes the tapped view on, so onViewClicked can switch on its
    // id; the other three buttons are wired the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_success_order, "method 'onViewClicked'");
    viewPaySuccessOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_fail_course, "method 'onViewClicked'");
    viewPayFailCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_fail_pay, "method 'onViewClicked'");
    viewPayFailPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the target first, then the two panel fields, then removes each of the four listeners so
   * the views no longer hold the activity.
   */
  @Override
  public void unbind() {
    OrderPayStatusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPaySuccess = null;
    target.llPayFail = null;

    viewPaySuccessCourse.setOnClickListener(null);
    viewPaySuccessCourse = null;
    viewPaySuccessOrder.setOnClickListener(null);
    viewPaySuccessOrder = null;
    viewPayFailCourse.setOnClickListener(null);
    viewPayFailCourse = null;
    viewPayFailPay.setOnClickListener(null);
    viewPayFailPay = null;
  }
}
