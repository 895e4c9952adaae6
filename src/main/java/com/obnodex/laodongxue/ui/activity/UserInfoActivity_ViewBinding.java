/*
 * Fills UserInfoActivity's view fields and attaches click listeners that all call the same
 * onViewClicked(View), so that method must tell the six views apart by id. The constructor must
 * run after the layout is inflated. unbind may be called only once; it clears every field and
 * detaches every listener the constructor set.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserInfoActivity's avatar and setting bars, and routes the avatar row, the four bars and
 * the save button to its onViewClicked(View).
 */
public final class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Each view that gets a click listener is kept here so unbind can detach it, including the two
   * views with no field in the activity.
   */
  private View viewPersonIcon;

  private View viewInfoStatus;

  private View viewInfoAccount;

  private View viewInfoName;

  private View viewInfoSex;

  private View viewSure;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired calls throw IllegalStateException when the id is missing from the
    // layout or the view has another type. A renamed id therefore fails at bind time rather than
    // through a later null.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.civ_person_data, "field 'circleImageView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.sb_info_status, "field 'sbInfoStatus' and method 'onViewClicked'");
    target.sbInfoStatus = Utils.castView(view, R.id.sb_info_status, "field 'sbInfoStatus'", SettingBar.class);
    viewInfoStatus = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous debounced click
    // has finished dispatching, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_info_account, "field 'sbInfoAccount' and method 'onViewClicked'");
    target.sbInfoAccount = Utils.castView(view, R.id.sb_info_account, "field 'sbInfoAccount'", SettingBar.class);
    viewInfoAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_info_name, "field 'sbInfoName' and method 'onViewClicked'");
    target.sbInfoName = Utils.castView(view, R.id.sb_info_name, "field 'sbInfoName'", SettingBar.class);
    viewInfoName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_info_sex, "field 'sbInfoSex' and method 'onViewClicked'");
    target.sbInfoSex = Utils.castView(view, R.id.sb_info_sex, "field 'sbInfoSex'", SettingBar.class);
    viewInfoSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar row and the save button have no field and exist only to route clicks.
    view = Utils.findRequiredView(source, R.id.rl_person_icon, "method 'onViewClicked'");
    viewPersonIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws here instead of failing later on the already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views of a destroyed layout.
    target.circleImageView = null;
    target.sbInfoStatus = null;
    target.sbInfoAccount = null;
    target.sbInfoName = null;
    target.sbInfoSex = null;

    // Detaching the listeners drops the anonymous classes' references to the target.
    viewInfoStatus.setOnClickListener(null);
    viewInfoStatus = null;
    viewInfoAccount.setOnClickListener(null);
    viewInfoAccount = null;
    viewInfoName.setOnClickListener(null);
    viewInfoName = null;
    viewInfoSex.setOnClickListener(null);
    viewInfoSex = null;
    viewPersonIcon.setOnClickListener(null);
    viewPersonIcon = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
