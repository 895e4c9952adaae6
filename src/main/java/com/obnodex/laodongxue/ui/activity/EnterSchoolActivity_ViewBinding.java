/*
 * Connects EnterSchoolActivity's banner, domain and name fields to their views and routes clicks
 * on the enter button to onClick. The constructor fills the fields with type-checked lookups, so a
 * missing id or wrong view class throws at bind time. unbind clears the fields and the listener,
 * and it throws if called again.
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

public final class EnterSchoolActivity_ViewBinding implements Unbinder {
  private EnterSchoolActivity target;

  private View viewEnter;

  @UiThread
  public EnterSchoolActivity_ViewBinding(EnterSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterSchoolActivity_ViewBinding(final EnterSchoolActivity target, View source) {
    this.target = target;

    View view;
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvDomain = Utils.findRequiredViewAsType(source, R.id.tv_school_domain, "field 'tvDomain'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvName'", TextView.class);
    // Only the button is kept in a field, because unbind needs it to detach the listener; the
    // three bound views live on the activity itself.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
    viewEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because the field is nulled next, yet the activity's
    // view fields still have to be cleared through it.
    EnterSchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.tvDomain = null;
    target.tvName = null;

    viewEnter.setOnClickListener(null);
    viewEnter = null;
  }
}
