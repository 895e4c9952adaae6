/*
 * Binds the phone-verification screen's phone display, code field, countdown control and commit
 * button to PhoneVerifyActivity, and routes clicks on the countdown and commit views to its
 * onClick. Unlike the reset screens, the phone is a read-only TextView rather than an input field.
 * The two clickable views are stored so unbind can remove their listeners. unbind then clears all
 * four fields and fails if called twice.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.CountdownView;

public final class PhoneVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the binding as used.
   */
  private PhoneVerifyActivity target;

  private View viewPhoneVerifyCountdown;

  private View viewPhoneVerifyCommit;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // Uses the whole window's view tree as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a TextView, so the binding fails if this id is an EditText in the layout, or the
    // layout lacks the id.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone_verify_phone, "field 'mPhoneView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_verify_code, "field 'mCodeView'", EditText.class);
    // Used both as a field and as a click target; castView checks that the view is a
    // CountdownView.
    view = Utils.findRequiredView(source, R.id.cv_phone_verify_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_verify_countdown, "field 'mCountdownView'", CountdownView.class);
    viewPhoneVerifyCountdown = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // fast double tap cannot request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_verify_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_phone_verify_commit, "field 'mCommitView'", Button.class);
    viewPhoneVerifyCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // A second call fails here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    // Both listeners installed by the constructor are removed, so the views no longer hold the
    // activity.
    viewPhoneVerifyCountdown.setOnClickListener(null);
    viewPhoneVerifyCountdown = null;
    viewPhoneVerifyCommit.setOnClickListener(null);
    viewPhoneVerifyCommit = null;
  }
}
