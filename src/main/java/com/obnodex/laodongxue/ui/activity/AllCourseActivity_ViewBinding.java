/*
 * Binds AllCourseActivity's view fields and its grade-label click. The constructor looks up each
 * required view in the given root and attaches a debounced listener that calls onClick. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.obnodex.laodongxue.ui.activity;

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

public final class AllCourseActivity_ViewBinding implements Unbinder {
    private AllCourseActivity target;

    private View viewCourseClass;

    @UiThread
    public AllCourseActivity_ViewBinding(AllCourseActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllCourseActivity_ViewBinding(final AllCourseActivity target, View source) {
        this.target = target;

        View view;
        target.rvAllCourse = Utils.findRequiredViewAsType(source, R.id.rv_all_course, "field 'rvAllCourse'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.grayLayout = Utils.findRequiredView(source, R.id.gray_layout, "field 'grayLayout'");
        target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
        // The grade label fills tvClass and is also the view whose clicks call onClick. It is kept
        // so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_course_class, "field 'tvClass' and method 'onClick'");
        target.tvClass = Utils.castView(view, R.id.tv_course_class, "field 'tvClass'", TextView.class);
        viewCourseClass = view;
        // The debouncing listener drops rapid repeat clicks, so onClick is not run twice for one
        // tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AllCourseActivity target = this.target;
        // Throws on a second call, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAllCourse = null;
        target.smartRefreshLayout = null;
        target.grayLayout = null;
        target.tabCourse = null;
        target.tvClass = null;

        // Detaches the listener so the view no longer holds a reference to the activity.
        viewCourseClass.setOnClickListener(null);
        viewCourseClass = null;
    }
}
