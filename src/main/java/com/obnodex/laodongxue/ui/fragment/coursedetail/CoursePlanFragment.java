/*
 * Supplies only a layout for the course-plan page; the title id is 0 and the view and data hooks
 * do nothing, so the page shows whatever the layout holds.
 */
package com.obnodex.laodongxue.ui.fragment.coursedetail;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

/**
 * 课程详情的“课程安排”页：和课程介绍页一样只提供布局（CourseInfoBean 里没有课程安排的数据）
 */
public final class CoursePlanFragment extends MyLazyFragment<CopyActivity> {

    public static CoursePlanFragment newInstance() {
        return new CoursePlanFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_plan;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
