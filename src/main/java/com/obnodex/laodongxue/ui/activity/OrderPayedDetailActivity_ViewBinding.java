/*
 * Looks up the eight views OrderPayedDetailActivity displays, assigns them to its fields, and
 * clears them on unbind. No click listeners are bound here; the copy button gets its listener in
 * the activity's initView. The one-argument constructor searches the window's decor view.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class OrderPayedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here makes a second unbind throw.
   */
  private OrderPayedDetailActivity target;

  @UiThread
  public OrderPayedDetailActivity_ViewBinding(OrderPayedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPayedDetailActivity_ViewBinding(OrderPayedDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so every field is
    // non-null once binding finishes.
    target.tvOrderPayName = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_name, "field 'tvOrderPayName'", TextView.class);
    target.ivOrderPayed = Utils.findRequiredViewAsType(source, R.id.iv_order_payed, "field 'ivOrderPayed'", ImageView.class);
    target.tvOrderPayedTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_title, "field 'tvOrderPayedTitle'", TextView.class);
    target.tvOrderPayedTeacher = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_teacher, "field 'tvOrderPayedTeacher'", TextView.class);
    target.tvOrderPayedPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_price, "field 'tvOrderPayedPrice'", TextView.class);
    target.tvOrderPayedId = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_id, "field 'tvOrderPayedId'", TextView.class);
    target.tvOrderPayedTime = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_time, "field 'tvOrderPayedTime'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_order_payed_copy, "field 'tvCopy'", TextView.class);
  }

  /**
   * Clears the target first so a repeated call throws, then nulls all eight fields. There are no
   * listeners to remove.
   */
  @Override
  public void unbind() {
    OrderPayedDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderPayName = null;
    target.ivOrderPayed = null;
    target.tvOrderPayedTitle = null;
    target.tvOrderPayedTeacher = null;
    target.tvOrderPayedPrice = null;
    target.tvOrderPayedId = null;
    target.tvOrderPayedTime = null;
    target.tvCopy = null;
  }
}
