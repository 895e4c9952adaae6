/*
 * Attaches the reset-password layout's two password fields, two toggle buttons and commit button
 * to PasswordResetActivity, and routes commit clicks to the activity's onClick. The constructor
 * only looks up views and installs the one click listener. The toggles get their check listeners
 * later, from the activity's initView. unbind clears the fields and the commit listener, and fails
 * if called twice.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class PasswordResetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which lets a second call be detected.
   */
  private PasswordResetActivity target;

  /**
   * Only the commit button has a listener installed here, so it is the only view kept for unbind.
   */
  private View viewResetCommit;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the whole window's view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
    this.target = target;

    View view;
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_reset_new, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_reset_again, "field 'mPasswordView2'", EditText.class);
    // Fails with an error naming mCommitView and onClick if the layout has no btn_reset_commit.
    view = Utils.findRequiredView(source, R.id.btn_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_reset_commit, "field 'mCommitView'", Button.class);
    viewResetCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggles are assigned only after the commit listener is installed; initView reads them
    // later, so this order is not significant.
    target.toggleButtonNew = Utils.findRequiredViewAsType(source, R.id.togglePwd_new, "field 'toggleButtonNew'", ToggleButton.class);
    target.toggleButtonOriginal = Utils.findRequiredViewAsType(source, R.id.togglePwd_original, "field 'toggleButtonOriginal'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    PasswordResetActivity target = this.target;
    // Reading target before nulling it lets the clearing below run exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;
    target.toggleButtonNew = null;
    target.toggleButtonOriginal = null;

    // Only the commit listener is removed here; the toggles' check listeners set by the activity
    // remain on their views.
    viewResetCommit.setOnClickListener(null);
    viewResetCommit = null;
  }
}
