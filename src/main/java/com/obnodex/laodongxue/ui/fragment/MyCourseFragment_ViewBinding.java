/*
 * Butter Knife binding for MyCourseFragment. The constructor looks up the required views by id,
 * assigns them to the fragment's fields and routes clicks on the filter and homework views to
 * onViewClicked through debouncing listeners. unbind reverses this, and it can run only once.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  private View viewLlBackSelect;

  private View viewIvHomework;

  @UiThread
  public MyCourseFragment_ViewBinding(final MyCourseFragment target, View source) {
    this.target = target;

    target.mRvCourse = Utils.findRequiredViewAsType(source, R.id.rv_my_course, "field 'mRvCourse'", RecyclerView.class);
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // The view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ll_back_select, "method 'onViewClicked'");
    viewLlBackSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_homework, "method 'onViewClicked'");
    viewIvHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled and the listeners removed so the binding no longer holds the
    // fragment's views.
    target.mRvCourse = null;
    target.grayLayout = null;
    target.smartRefreshLayout = null;

    viewLlBackSelect.setOnClickListener(null);
    viewLlBackSelect = null;
    viewIvHomework.setOnClickListener(null);
    viewIvHomework = null;
  }
}
