/*
 * Finds the seven views of CourseInfoActivity's layout by id and stores them in its fields; unbind
 * clears them again. No click listeners are attached, so unbind only nulls fields and rejects a
 * second call.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class CourseInfoActivity_ViewBinding implements Unbinder {
  private CourseInfoActivity target;

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseInfoActivity_ViewBinding(CourseInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that lacks
    // one of these views fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_info, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.page, "field 'viewPager'", ViewPager.class);
    target.ivCourseInfo = Utils.findRequiredViewAsType(source, R.id.iv_course_info, "field 'ivCourseInfo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_info_title, "field 'tvTitle'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_course_info_length, "field 'tvLength'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_course_info_time, "field 'tvTime'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_info_teacher, "field 'tvTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseInfoActivity target = this.target;
    // A cleared binding has a null target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivCourseInfo = null;
    target.tvTitle = null;
    target.tvLength = null;
    target.tvTime = null;
    target.tvTeacher = null;
  }
}
