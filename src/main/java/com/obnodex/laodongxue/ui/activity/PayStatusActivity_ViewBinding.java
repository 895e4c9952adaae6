/*
 * Attaches PayStatusActivity's success and failure panels to its fields and sends clicks on the
 * two course buttons to onViewClicked. The buttons are not stored as activity fields. They are
 * held here only so unbind can remove their listeners. unbind then clears both panels and both
 * listeners, and fails if called a second time.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class PayStatusActivity_ViewBinding implements Unbinder {
  private PayStatusActivity target;

  /**
   * This view and the one below have no matching activity field; these references are the only way
   * unbind can reach them.
   */
  private View viewPaySuccessCourse;

  private View viewPayFailCourse;

  @UiThread
  public PayStatusActivity_ViewBinding(PayStatusActivity target) {
    // The decor view covers the whole window, so both panels' buttons are found even while one
    // panel is GONE.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayStatusActivity_ViewBinding(final PayStatusActivity target, View source) {
    this.target = target;

    View view;
    target.llPaySuccess = Utils.findRequiredViewAsType(source, R.id.ll_pay_success, "field 'llPaySuccess'", LinearLayout.class);
    target.llPayFail = Utils.findRequiredViewAsType(source, R.id.ll_pay_fail, "field 'llPayFail'", LinearLayout.class);
    // The description mentions only the method, because this id is bound for clicks alone.
    view = Utils.findRequiredView(source, R.id.tv_pay_success_course, "method 'onViewClicked'");
    viewPaySuccessCourse = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled,
    // so finish is not requested twice for one quick double tap.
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
  }

  @Override
  public void unbind() {
    PayStatusActivity target = this.target;
    // A repeated unbind fails here, before any state is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPaySuccess = null;
    target.llPayFail = null;

    // Removing the listeners stops the buttons keeping the activity reachable through the
    // anonymous listeners.
    viewPaySuccessCourse.setOnClickListener(null);
    viewPaySuccessCourse = null;
    viewPayFailCourse.setOnClickListener(null);
    viewPayFailCourse = null;
  }
}
