/*
 * Binds the fragment's views by id and routes taps on the grade label and the search row to its
 * onClick, through listeners that ignore rapid repeat taps; unbind undoes all of it.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class AllCourseFragment_ViewBinding implements Unbinder {
  private AllCourseFragment target;

  /**
   * The two clickable views are kept so that unbind can detach their listeners.
   */
  private View tvClassView;

  private View llSearchView;

  @UiThread
  public AllCourseFragment_ViewBinding(final AllCourseFragment target, View source) {
    this.target = target;

    View view;
    target.mRvPlayBack = Utils.findRequiredViewAsType(source, R.id.rv_play_back, "field 'mRvPlayBack'", RecyclerView.class);
    target.tabAllCourse = Utils.findRequiredViewAsType(source, R.id.tab_all_course, "field 'tabAllCourse'", TabLayout.class);
    // The grade label is both a bound field and a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.tv_course_class, "field 'tvClass' and method 'onClick'");
    target.tvClass = Utils.castView(view, R.id.tv_course_class, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all_course_search, "method 'onClick'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllCourseFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPlayBack = null;
    target.tabAllCourse = null;
    target.tvClass = null;
    target.smartRefreshLayout = null;

    tvClassView.setOnClickListener(null);
    tvClassView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
