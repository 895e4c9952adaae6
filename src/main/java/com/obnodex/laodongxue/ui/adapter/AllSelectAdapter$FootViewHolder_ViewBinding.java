/*
 * Copies the footer row's reset and confirm text views into the holder's fields when constructed,
 * and nulls them again on unbind. The first unbind also clears the stored target, so a second call
 * throws.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public class AllSelectAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private AllSelectAdapter.FootViewHolder target;

  @UiThread
  public AllSelectAdapter$FootViewHolder_ViewBinding(AllSelectAdapter.FootViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes this throw, and the quoted field name appears
    // in that error.
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_select_reset, "field 'tvReset'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_select_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSelectAdapter.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReset = null;
    target.tvSure = null;
  }
}
