/*
 * Connects a MyHomeWorkActivity to its layout. Each field is filled by finding its view by id and
 * checking its type. The search button and both sort headers get click listeners that forward to
 * onClick. The three click views are kept so that unbind can detach their listeners as well as
 * clear the fields.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MyHomeWorkActivity_ViewBinding implements Unbinder {
  private MyHomeWorkActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View searchClickView;
  private View createSortView;
  private View stopSortView;

  @UiThread
  public MyHomeWorkActivity_ViewBinding(MyHomeWorkActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHomeWorkActivity_ViewBinding(final MyHomeWorkActivity target, View source) {
    this.target = target;

    View view;
    target.rvHomeWork = Utils.findRequiredViewAsType(source, R.id.rv_homework, "field 'rvHomeWork'", RecyclerView.class);
    // tv_search is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchClickView = view;
    // Debounced, so a rapid double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.ivCreateUp = Utils.findRequiredViewAsType(source, R.id.iv_create_up, "field 'ivCreateUp'", ImageView.class);
    target.ivCreateDown = Utils.findRequiredViewAsType(source, R.id.iv_create_down, "field 'ivCreateDown'", ImageView.class);
    target.ivStopDown = Utils.findRequiredViewAsType(source, R.id.iv_stop_down, "field 'ivStopDown'", ImageView.class);
    target.ivStopUp = Utils.findRequiredViewAsType(source, R.id.iv_stop_up, "field 'ivStopUp'", ImageView.class);
    // The sort headers have no field; they are looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.ll_sort_create, "method 'onClick'");
    createSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sort_stop, "method 'onClick'");
    stopSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyHomeWorkActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeWork = null;
    target.tvSearch = null;
    target.refreshLayout = null;
    target.etSearch = null;
    target.ivCreateUp = null;
    target.ivCreateDown = null;
    target.ivStopDown = null;
    target.ivStopUp = null;

    // Detaching the listeners stops these views from holding the activity through target.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    createSortView.setOnClickListener(null);
    createSortView = null;
    stopSortView.setOnClickListener(null);
    stopSortView = null;
  }
}
