/*
 * Fills the value chip field of a service holder from its row view at construction and nulls it on
 * unbind. Unbinding twice throws because the stored target is already null.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public class AllSelectAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private AllSelectAdapter.ServiceHolder target;

  @UiThread
  public AllSelectAdapter$ServiceHolder_ViewBinding(AllSelectAdapter.ServiceHolder target,
      View source) {
    this.target = target;

    // Throws if the row lacks this id or the view found is not an AppCompatTextView.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSelectAdapter.ServiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelect = null;
  }
}
