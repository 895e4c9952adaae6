/*
 * Connects HomeFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it and stores it in the fragment's field, then routes the close and continue buttons to
 * the fragment's onClick. unbind reverses all of this and may run only once per binding.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obnodex.laodongxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View ivHomeCloseView;

  private View tvHomeContinueView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, and names the field in its message.
    target.rvHomeHot = Utils.findRequiredViewAsType(source, R.id.rv_home_hot, "field 'rvHomeHot'", RecyclerView.class);
    target.rvHomeRecom = Utils.findRequiredViewAsType(source, R.id.rv_home_recom, "field 'rvHomeRecom'", RecyclerView.class);
    target.rvTody = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rvTody'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    // The close view is both a field and a click source. Both clicks pass through
    // DebouncingOnClickListener, which ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_home_close, "field 'ivHomeClose' and method 'onClick'");
    target.ivHomeClose = Utils.castView(view, R.id.iv_home_close, "field 'ivHomeClose'", ImageView.class);
    ivHomeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    target.tvHomeLast = Utils.findRequiredViewAsType(source, R.id.tv_home_last, "field 'tvHomeLast'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_home, "field 'scrollView'", NestedScrollView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_home_course, "field 'rvCourse'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tvTitle'", TextView.class);
    target.ivChangeSchool = Utils.findRequiredViewAsType(source, R.id.iv_change_school, "field 'ivChangeSchool'", ImageView.class);
    // The continue view is only a click source, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.tv_home_continue, "method 'onClick'");
    tvHomeContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views.
    target.rvHomeHot = null;
    target.rvHomeRecom = null;
    target.rvTody = null;
    target.banner = null;
    target.ivHomeClose = null;
    target.rlHistory = null;
    target.tvHomeLast = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.rvCourse = null;
    target.tvTitle = null;
    target.ivChangeSchool = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    ivHomeCloseView.setOnClickListener(null);
    ivHomeCloseView = null;
    tvHomeContinueView.setOnClickListener(null);
    tvHomeContinueView = null;
  }
}
