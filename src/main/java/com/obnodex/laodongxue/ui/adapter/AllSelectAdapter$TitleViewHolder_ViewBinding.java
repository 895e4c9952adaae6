/*
 * Binds a title row's text view and its divider view into the holder at construction and clears
 * both on unbind, which can succeed only once per binding.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public class AllSelectAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private AllSelectAdapter.TitleViewHolder target;

  @UiThread
  public AllSelectAdapter$TitleViewHolder_ViewBinding(AllSelectAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The divider is bound as a plain View, so only its presence is checked, not its type.
    target.view = Utils.findRequiredView(source, R.id.v_line, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSelectAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.view = null;
  }
}
