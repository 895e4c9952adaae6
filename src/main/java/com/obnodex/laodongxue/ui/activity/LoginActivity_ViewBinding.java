/*
 * Connects LoginActivity's annotated fields and its onClick handler to the views in the inflated
 * layout. The constructor looks up each id in the source view, assigns the fields, and sets a
 * debouncing click listener on the nine clickable views, each of which forwards to target.onClick.
 * unbind reverses this by clearing the fields, detaching the listeners and dropping the view
 * references, and a second call throws.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.CountdownView;
import com.obnodex.widget.RegexEditText;

/**
 * Keeps the target and the nine clickable views so that unbind can reach them after binding.
 */
public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These are kept only so unbind can remove their click listeners; some views, such as the close
   * icon, have no field in the activity.
   */
  private View btnLoginCommitView;
  private View tvLoginPhoneView;
  private View tvLoginPwdView;
  private View ivCloseView;
  private View tvLoginRegistView;
  private View ivChangeSchoolView;
  private View tvLoginForgetView;
  private View tvLoginActivateView;
  private View tvLoginAgreeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the whole window's decor view, so this form works only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the quoted description when an id is missing from the layout
    // or has the wrong type, so layout changes must keep every id used here.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPasswordView'", EditText.class);
    // One lookup serves both the field and the click listener; the text names both in case the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_login_commit, "field 'mCommitView'", Button.class);
    btnLoginCommitView = view;
    // The debouncing listener ignores a second click that arrives too soon after the first, so a
    // double tap on submit sends a single login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'etLoginAccount'", RegexEditText.class);
    target.layoutLoginPwd = Utils.findRequiredViewAsType(source, R.id.layout_login_pwd, "field 'layoutLoginPwd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_phone, "field 'tvLoginPhone' and method 'onClick'");
    target.tvLoginPhone = Utils.castView(view, R.id.tv_login_phone, "field 'tvLoginPhone'", TextView.class);
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'onClick'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    tvLoginPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_login_code, "field 'mCountdownView'", CountdownView.class);
    target.tooglePwd = Utils.findRequiredViewAsType(source, R.id.togglePwd, "field 'tooglePwd'", ToggleButton.class);
    target.rlChangeSchool = Utils.findRequiredViewAsType(source, R.id.rl_change_school, "field 'rlChangeSchool'", RelativeLayout.class);
    // The close icon has no activity field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_regist, "method 'onClick'");
    tvLoginRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_school, "method 'onClick'");
    ivChangeSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_forget, "method 'onClick'");
    tvLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_activate, "method 'onClick'");
    tvLoginActivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agree, "method 'onClick'");
    tvLoginAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mPasswordView = null;
    target.mCommitView = null;
    target.etLoginAccount = null;
    target.layoutLoginPwd = null;
    target.tvLoginPhone = null;
    target.tvLoginPwd = null;
    target.mCountdownView = null;
    target.tooglePwd = null;
    target.rlChangeSchool = null;

    // Removing the listeners stops the views from holding the activity through the inner classes
    // after unbinding.
    btnLoginCommitView.setOnClickListener(null);
    btnLoginCommitView = null;
    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
    tvLoginPwdView.setOnClickListener(null);
    tvLoginPwdView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvLoginRegistView.setOnClickListener(null);
    tvLoginRegistView = null;
    ivChangeSchoolView.setOnClickListener(null);
    ivChangeSchoolView = null;
    tvLoginForgetView.setOnClickListener(null);
    tvLoginForgetView = null;
    tvLoginActivateView.setOnClickListener(null);
    tvLoginActivateView = null;
    tvLoginAgreeView.setOnClickListener(null);
    tvLoginAgreeView = null;
  }
}
