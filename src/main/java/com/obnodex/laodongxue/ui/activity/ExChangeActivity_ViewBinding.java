/*
 * Connects ExChangeActivity's three view fields to views in its layout and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class ExChangeActivity_ViewBinding implements Unbinder {
  private ExChangeActivity target;

  @UiThread
  public ExChangeActivity_ViewBinding(ExChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExChangeActivity_ViewBinding(ExChangeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must hold all three ids with matching view types.
    target.rvExchange = Utils.findRequiredViewAsType(source, R.id.rv_exchange, "field 'rvExchange'", RecyclerView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange_now, "field 'btnExchange'", Button.class);
    target.etExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'etExchange'", EditText.class);
  }

  @Override
  public void unbind() {
    ExChangeActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExchange = null;
    target.btnExchange = null;
    target.etExchange = null;
  }
}
