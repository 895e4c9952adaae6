/*
 * Connects the VideoPlayOnlineActivity fields and its onClick handler to views in a given root
 * view, and undoes that in unbind. The constructor must run after the layout is set, because every
 * lookup is required and fails if the id is missing. The two clickable views are kept in fields so
 * that unbind can remove their listeners.
 */
package com.obnodex.laodongxue.ui.activity;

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

public final class VideoPlayOnlineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; that method uses the null to reject a second call.
   */
  private VideoPlayOnlineActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View viewOnlineBack;

  private View viewOnlineRefresh;

  @UiThread
  public VideoPlayOnlineActivity_ViewBinding(VideoPlayOnlineActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayOnlineActivity_ViewBinding(final VideoPlayOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tabLayout'", EnhanceTabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_online_title, "field 'tvTitle'", TextView.class);
    target.rlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'rlStatus'", LinearLayout.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_online_status, "field 'ivStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_online_back, "method 'onClick'");
    viewOnlineBack = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_online_refresh, "method 'onClick'");
    viewOnlineRefresh = view;
    // The refresh view shares the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayOnlineActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the view fields and listeners removes the links between the views and the activity.
    target.detailPlayer = null;
    target.vpContent = null;
    target.tabLayout = null;
    target.tvTitle = null;
    target.rlStatus = null;
    target.ivStatus = null;
    target.tvStatus = null;

    viewOnlineBack.setOnClickListener(null);
    viewOnlineBack = null;
    viewOnlineRefresh.setOnClickListener(null);
    viewOnlineRefresh = null;
  }
}
