/*
 * Connects ActivateCountActivity's fields to views found under a root view and sends clicks on the
 * countdown view and the activate button to the activity's onClick. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every field and listener and may run
 * only once; a second call throws IllegalStateException.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.CountdownView;
import com.obnodex.widget.RegexEditText;

public final class ActivateCountActivity_ViewBinding implements Unbinder {
  private ActivateCountActivity target;

  private View cvActivateCodeView;

  private View btnActivateView;

  @UiThread
  public ActivateCountActivity_ViewBinding(ActivateCountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivateCountActivity_ViewBinding(final ActivateCountActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_activate_phone, "field 'etPhone'", RegexEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_activate_code, "field 'etCode'", EditText.class);
    // The countdown view is both a field and a click target, so it is looked up once, then cast.
    // It is kept in cvActivateCodeView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.cv_activate_code, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_activate_code, "field 'mCountdownView'", CountdownView.class);
    cvActivateCodeView = view;
    // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession, so a
    // double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activate_title, "field 'tvTitle'", TextView.class);
    // The button is only a click target, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.btn_activate, "method 'onClick'");
    btnActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivateCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes a repeated unbind fail at the null check above
    // instead of running twice.
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.mCountdownView = null;
    target.tvTitle = null;

    cvActivateCodeView.setOnClickListener(null);
    cvActivateCodeView = null;
    btnActivateView.setOnClickListener(null);
    btnActivateView = null;
  }
}
