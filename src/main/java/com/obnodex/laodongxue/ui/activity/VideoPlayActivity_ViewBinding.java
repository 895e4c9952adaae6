/*
 * Fills VideoPlayActivity's view fields and routes clicks on seven views to its onClick(View). The
 * player, tabs, pager, document web view, document panel and bottom bar are found from the source
 * root. The cast controls are found under rlDlna once it is bound. All seven listeners share one
 * method, so onClick must branch on the view id. The constructor must run after the layout is set,
 * and unbind, allowed once, undoes every field and listener.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.widget.EnhanceTabLayout;
import com.obnodex.laodongxue.widget.video.SampleVideo;

/**
 * Binds VideoPlayActivity's player, cast panel, tabs and document panel, and its clicks. The cast
 * panel's ids (dlna_start, dlna_current, dlna_total, dlna_progress) also stand inside SampleVideo's
 * own layout, so the panel's views are looked up under rl_dlna, not under the whole window.
 */
public final class VideoPlayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null is what makes a second unbind throw.
   */
  private VideoPlayActivity target;

  /**
   * Views with click listeners are kept so unbind can detach those listeners.
   */
  private View viewDlnaStart;

  private View viewStop;

  private View viewAddVolume;

  private View viewSubVolume;

  private View viewChangeDevice;

  private View viewDocLarge;

  private View viewDocClose;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo.class);
    // rlDlna must be bound before the next line because panel is read from this field. Moving this
    // line lower would pass null as the search root, and the lookups would fail.
    target.rlDlna = Utils.findRequiredViewAsType(source, R.id.rl_dlna, "field 'rlDlna'", RelativeLayout.class);
    // The activity's own cast panel: its views are found under it.
    View panel = target.rlDlna;
    // With panel as the root, the search covers only rl_dlna's subtree, so the order of views in
    // the window does not matter.
    view = Utils.findRequiredView(panel, R.id.dlna_start, "field 'dlnaStart' and method 'onClick'");
    target.dlnaStart = Utils.castView(view, R.id.dlna_start, "field 'dlnaStart'", ImageView.class);
    viewDlnaStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_status is also looked up under the panel, so it too must sit inside rl_dlna in the
    // layout.
    target.tvStatus = Utils.findRequiredViewAsType(panel, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDlnaCurrent = Utils.findRequiredViewAsType(panel, R.id.dlna_current, "field 'tvDlnaCurrent'", TextView.class);
    target.tvDlnaTotal = Utils.findRequiredViewAsType(panel, R.id.dlna_total, "field 'tvDlnaTotal'", TextView.class);
    target.sbDlna = Utils.findRequiredViewAsType(panel, R.id.dlna_progress, "field 'sbDlna'", SeekBar.class);
    // From here on the root is source again, because these views and the two document buttons
    // below live outside the cast panel.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tabLayout'", EnhanceTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_doc, "field 'mWebView'", BridgeWebView.class);
    target.rlDoc = Utils.findRequiredViewAsType(source, R.id.rl_doc, "field 'rlDoc'", RelativeLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_doc_large, "field 'ivDocLarge' and method 'onClick'");
    target.ivDocLarge = Utils.castView(view, R.id.iv_doc_large, "field 'ivDocLarge'", ImageView.class);
    viewDocLarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doc_close, "field 'ivDocClose' and method 'onClick'");
    target.ivDocClose = Utils.castView(view, R.id.iv_doc_close, "field 'ivDocClose'", ImageView.class);
    viewDocClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Stop, volume up, volume down and change device have no field in the activity. They are kept
    // only so unbind can detach their listeners, and all four must sit inside rl_dlna.
    view = Utils.findRequiredView(panel, R.id.tv_stop, "method 'onClick'");
    viewStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(panel, R.id.tv_add_volume, "method 'onClick'");
    viewAddVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(panel, R.id.tv_sub_volume, "method 'onClick'");
    viewSubVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(panel, R.id.tv_change_device, "method 'onClick'");
    viewChangeDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    // Bindings may be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fourteen fields set in the constructor are nulled, so the activity keeps no reference to
    // the destroyed layout.
    target.videoPlayer = null;
    target.dlnaStart = null;
    target.tvStatus = null;
    target.tvDlnaCurrent = null;
    target.tvDlnaTotal = null;
    target.sbDlna = null;
    target.rlDlna = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.mWebView = null;
    target.rlDoc = null;
    target.llBottom = null;
    target.ivDocLarge = null;
    target.ivDocClose = null;

    // These seven views match the seven listeners set in the constructor. A new clickable view has
    // to be added in both places.
    viewDlnaStart.setOnClickListener(null);
    viewDlnaStart = null;
    viewStop.setOnClickListener(null);
    viewStop = null;
    viewAddVolume.setOnClickListener(null);
    viewAddVolume = null;
    viewSubVolume.setOnClickListener(null);
    viewSubVolume = null;
    viewChangeDevice.setOnClickListener(null);
    viewChangeDevice = null;
    viewDocLarge.setOnClickListener(null);
    viewDocLarge = null;
    viewDocClose.setOnClickListener(null);
    viewDocClose = null;
  }
}
