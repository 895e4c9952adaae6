/*
 * Binds HistoryFragment's list, gray layout and refresh layout from the given root view, and
 * routes clicks on ll_back_select to onViewClicked. unbind sets the three fields to null and
 * removes the click listener.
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

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  /**
   * Kept so unbind can remove the click listener that was set on it.
   */
  private View viewLlBackSelect;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back_select, "method 'onViewClicked'");
    viewLlBackSelect = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHistory = null;
    target.grayLayout = null;
    target.smartRefreshLayout = null;

    viewLlBackSelect.setOnClickListener(null);
    viewLlBackSelect = null;
  }
}
