/*
 * Binds the change-phone screen's phone field, code field, countdown control and commit button to
 * PhoneResetActivity, and sends clicks on the countdown and commit views to the activity's
 * onClick. The constructor finds each view under the given root, assigns it to its field and keeps
 * the two clickable views. unbind later removes those two listeners and clears every field.
 * Calling unbind a second time fails with IllegalStateException.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.CountdownView;

public final class PhoneResetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind depends on this.
   */
  private PhoneResetActivity target;

  /**
   * Kept so unbind can remove the listener; the activity reaches the same view through
   * mCountdownView.
   */
  private View viewPhoneResetCountdown;

  private View viewPhoneResetCommit;

  @UiThread
  public PhoneResetActivity_ViewBinding(PhoneResetActivity target) {
    // The decor view is the root of the activity's full layout, so each lookup below searches the
    // whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneResetActivity_ViewBinding(final PhoneResetActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_code, "field 'mCodeView'", EditText.class);
    // The description string names both the field and the method it serves, and appears in the
    // error raised if cv_phone_reset_countdown is missing.
    view = Utils.findRequiredView(source, R.id.cv_phone_reset_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_phone_reset_countdown, "field 'mCountdownView'", CountdownView.class);
    viewPhoneResetCountdown = view;
    // The debouncing listener ignores a second tap that arrives before the first is handled, so
    // one quick double tap cannot start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_phone_reset_commit, "field 'mCommitView'", Button.class);
    viewPhoneResetCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneResetActivity target = this.target;
    // The second and later calls stop here without changing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    viewPhoneResetCountdown.setOnClickListener(null);
    viewPhoneResetCountdown = null;
    viewPhoneResetCommit.setOnClickListener(null);
    viewPhoneResetCommit = null;
  }
}
