/*
 * Binds the RecyclerView with id rv_exchange_history into an ExchangeHistoryFragment's rvHistory
 * field when constructed, and sets that field back to null on unbind.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class ExchangeHistoryFragment_ViewBinding implements Unbinder {
  private ExchangeHistoryFragment target;

  @UiThread
  public ExchangeHistoryFragment_ViewBinding(ExchangeHistoryFragment target, View source) {
    this.target = target;

    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_exchange_history, "field 'rvHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExchangeHistoryFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHistory = null;
  }
}
