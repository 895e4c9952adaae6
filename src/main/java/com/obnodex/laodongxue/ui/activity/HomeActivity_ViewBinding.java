/*
 * Binds HomeActivity's frame, radio group and gray overlay fields to its layout and clears them on
 * unbind. The one-argument constructor looks the views up from the window's decor view.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here; grayLayout is taken as a plain View, so it
    // accepts any view type.
    target.mFrameMain = Utils.findRequiredViewAsType(source, R.id.frame_main, "field 'mFrameMain'", FrameLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.tabs_rg, "field 'mRadioGroup'", RadioGroup.class);
    target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
  }

  /**
   * CallSuper requires any subclass override of unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameMain = null;
    target.mRadioGroup = null;
    target.grayLayout = null;
  }
}
