/*
 * Connects VideoPseudoLiveActivity's annotated fields to views found by id and sends clicks on the
 * back and refresh views to its onClick; unbind undoes all of it. The constructors must run after
 * the activity's layout is set, and unbind may be called only once.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.widget.EnhanceTabLayout;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPseudoLiveActivity_ViewBinding implements Unbinder {
  private VideoPseudoLiveActivity target;

  private View backView;

  private View refreshView;

  @UiThread
  public VideoPseudoLiveActivity_ViewBinding(VideoPseudoLiveActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPseudoLiveActivity_ViewBinding(final VideoPseudoLiveActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails at bind time with the
    // field named in the message.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tabLayout'", EnhanceTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_pseudo_live_title, "field 'tvTitle'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'rlStatus'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_pseudo_live_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pseudo_live_back, "method 'onClick'");
    // The click views are kept so that unbind can detach their listeners.
    backView = view;
    // Both views share the activity's onClick, which switches on the view id, and the debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pseudo_live_refresh, "method 'onClick'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPseudoLiveActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
    target.vpContent = null;
    target.tabLayout = null;
    target.tvTitle = null;
    target.rlStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;

    // Removing the listeners means the views no longer hold a reference back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
