/*
 * Connects CourseOrderActivity's annotated fields and click handler to the inflated layout, and
 * undoes that on unbind. The constructor finds each view by id and assigns it to the matching
 * field. The invest and pay views get listeners that forward to the activity's onClick. unbind
 * clears the fields and removes those two listeners.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class CourseOrderActivity_ViewBinding implements Unbinder {
  private CourseOrderActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View viewInvest;

  private View viewPayNow;

  @UiThread
  public CourseOrderActivity_ViewBinding(CourseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseOrderActivity_ViewBinding(final CourseOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.tvOrderAccount = Utils.findRequiredViewAsType(source, R.id.tv_order_account, "field 'tvOrderAccount'", TextView.class);
    target.ivOrder = Utils.findRequiredViewAsType(source, R.id.iv_order, "field 'ivOrder'", ImageView.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderTeather = Utils.findRequiredViewAsType(source, R.id.tv_order_teacher, "field 'tvOrderTeather'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    // For clickable views, lookup and cast are split so the untyped view can be stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_course_order_invest, "field 'tvOrderInvest' and method 'onClick'");
    target.tvOrderInvest = Utils.castView(view, R.id.tv_course_order_invest, "field 'tvOrderInvest'", TextView.class);
    viewInvest = view;
    // DebouncingOnClickListener ignores a second click delivered before the first one's re-enable
    // task has run on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
    target.tvOrderAgree = Utils.findRequiredViewAsType(source, R.id.tv_course_order_agree, "field 'tvOrderAgree'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_course_order_account_money, "field 'tvAccountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'tvPayNow' and method 'onClick'");
    target.tvPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'tvPayNow'", TextView.class);
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCoursePriceHint = Utils.findRequiredViewAsType(source, R.id.tv_course_order_price, "field 'tvCoursePriceHint'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseOrderActivity target = this.target;
    // A second unbind throws; target is cleared first to mark this binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderAccount = null;
    target.ivOrder = null;
    target.tvOrderTitle = null;
    target.tvOrderTeather = null;
    target.tvOrderPrice = null;
    target.tvOrderInvest = null;
    target.tvTotalPrice = null;
    target.tvPayPrice = null;
    target.tvOrderAgree = null;
    target.tvAccountMoney = null;
    target.tvPayNow = null;
    target.tvCoursePriceHint = null;

    // Removing the listeners stops the views from holding the activity through their callbacks.
    viewInvest.setOnClickListener(null);
    viewInvest = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
