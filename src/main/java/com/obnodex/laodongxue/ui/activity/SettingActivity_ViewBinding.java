/*
 * Connects the settings screen's views to a SettingActivity. It finds seven clickable rows and one
 * switch by id under a source view. Two rows and the switch are written into the activity's
 * fields. Every row's click goes to the activity's single onClick method through a debouncing
 * listener. The seven rows are also kept in this object's own fields so unbind can detach each
 * listener later. Construction runs on the UI thread. A second unbind throws
 * IllegalStateException.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.SettingBar;
import com.obnodex.widget.SwitchButton;

public final class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewSettingCache;

  private View viewSettingAuto;

  private View viewSettingLanguage;

  private View viewSettingUpdate;

  private View viewSettingAgreement;

  private View viewSettingAbout;

  private View viewSettingExit;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set, or each required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.sb_setting_cache, "field 'mCleanCacheView' and method 'onClick'");
    target.mCleanCacheView = Utils.castView(view, R.id.sb_setting_cache, "field 'mCleanCacheView'", SettingBar.class);
    viewSettingCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_auto, "field 'mAutoLoginView' and method 'onClick'");
    target.mAutoLoginView = Utils.castView(view, R.id.sb_setting_auto, "field 'mAutoLoginView'", SettingBar.class);
    viewSettingAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The switch is bound as a field only; it gets no listener, so unbind just nulls it.
    target.mAutoSwitchView = Utils.findRequiredViewAsType(source, R.id.sb_setting_switch, "field 'mAutoSwitchView'", SwitchButton.class);
    // From here on, rows are held only so their listeners can be removed; the activity has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.sb_setting_language, "method 'onClick'");
    viewSettingLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_update, "method 'onClick'");
    viewSettingUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_agreement, "method 'onClick'");
    viewSettingAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_about, "method 'onClick'");
    viewSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_setting_exit, "method 'onClick'");
    viewSettingExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCleanCacheView = null;
    target.mAutoLoginView = null;
    target.mAutoSwitchView = null;

    // Removing each listener drops the anonymous listener's reference to the activity; nulling the
    // field alone would leave the view still holding it.
    viewSettingCache.setOnClickListener(null);
    viewSettingCache = null;
    viewSettingAuto.setOnClickListener(null);
    viewSettingAuto = null;
    viewSettingLanguage.setOnClickListener(null);
    viewSettingLanguage = null;
    viewSettingUpdate.setOnClickListener(null);
    viewSettingUpdate = null;
    viewSettingAgreement.setOnClickListener(null);
    viewSettingAgreement = null;
    viewSettingAbout.setOnClickListener(null);
    viewSettingAbout = null;
    viewSettingExit.setOnClickListener(null);
    viewSettingExit = null;
  }
}
