/*
 * Gives MyLazyFragment the fragment_course_info layout and a title id of 0, with empty initView
 * and initData, so the screen shows the layout exactly as inflated.
 */
package com.obnodex.laodongxue.ui.fragment.coursedetail;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

public final class CourseInfoFragment extends MyLazyFragment<CopyActivity> {


    public static CourseInfoFragment newInstance() {
        return new CourseInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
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
