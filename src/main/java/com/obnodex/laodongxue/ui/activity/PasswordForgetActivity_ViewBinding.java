/*
 * Connects the password-recovery screen's phone field, code field, countdown control and commit
 * button to the PasswordForgetActivity fields, and sends clicks on the countdown and commit views
 * to the activity's single onClick. The constructor looks up each view in the given root and
 * assigns it to the activity. It keeps the two clickable views so that unbind can remove their
 * listeners later. unbind must be called only once.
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

public final class PasswordForgetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a second call.
   */
  private PasswordForgetActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity sees this view through
   * mCountdownView.
   */
  private View viewPasswordForgetCountdown;

  private View viewPasswordForgetCommit;

  @UiThread
  public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target) {
    // The window's decor view is the root of the whole activity layout, so every id below is
    // searched across the full screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", EditText.class);
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that error; castView then checks that the view is a CountdownView.
    view = Utils.findRequiredView(source, R.id.cv_password_forget_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_password_forget_countdown, "field 'mCountdownView'", CountdownView.class);
    viewPasswordForgetCountdown = view;
    // The debouncing listener drops a repeat click that arrives before the main thread has handled
    // the first, so a fast double tap cannot trigger two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_password_forget_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
    viewPasswordForgetCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordForgetActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;

    // Removing the listeners stops the views holding the activity through the anonymous listener
    // classes after the screen is torn down.
    viewPasswordForgetCountdown.setOnClickListener(null);
    viewPasswordForgetCountdown = null;
    viewPasswordForgetCommit.setOnClickListener(null);
    viewPasswordForgetCommit = null;
  }
}
