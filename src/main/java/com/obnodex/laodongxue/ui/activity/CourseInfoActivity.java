/*
 * Shows one course: a tab strip over a ViewPager of course fragments, under a header with the
 * image, title, class hours, start time and teacher. initView builds the fragment list, the tab
 * titles and the pager adapter. initData reads the course id from the launching intent and calls
 * getCourseInfo. Its success callback passes the result to setViewData, which fills the header.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.CourseInfoBean;
import com.obnodex.laodongxue.ui.fragment.coursedetail.CourseInfoFragment;
import com.obnodex.laodongxue.ui.fragment.coursedetail.CoursePlanFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CourseInfoActivity extends MyActivity {

    @BindView(R.id.tl_info)
    TabLayout tabLayout;
    @BindView(R.id.page)
    ViewPager viewPager;
    @BindView(R.id.iv_course_info)
    ImageView ivCourseInfo;
    @BindView(R.id.tv_course_info_title)
    TextView tvTitle;
    @BindView(R.id.tv_course_info_length)
    TextView tvLength;
    @BindView(R.id.tv_course_info_time)
    TextView tvTime;
    @BindView(R.id.tv_course_info_teacher)
    TextView tvTeacher;

    /**
     * The adapter reads both lists by position; its page count comes from fragments alone.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Starts as "60", but initData overwrites it with the intent extra, which can be null.
     */
    private String courseId ="60";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    @Override
    protected void initView() {
        fragments.add(CourseInfoFragment.newInstance());
        fragments.add(CoursePlanFragment.newInstance());
        titles.add(getResources().getString(R.string.course_info_tab_info));
        titles.add(getResources().getString(R.string.course_info_tab_play));
        titles.add(getResources().getString(R.string.course_info_tab_teacher));
        // The state adapter can drop pages that are away from the current one and call getItem
        // again later; here that returns the same stored fragment instance.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Tabs take their labels from getPageTitle of the adapter set just above, so the adapter
        // has to be in place before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, and the request map handles that
        // case.
        courseId = getIntent().getStringExtra("courseId");

        getCourseInfo();
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    /**
     * 获取课程详情信息，
     */
    public void getCourseInfo() {

        Map<String, String> requestMap = new HashMap<>();
        // fall back to the default course when no id was passed in
        requestMap.put("id", courseId != null ? courseId : "60");
        RequestUtils.getCourseInfo(this, requestMap, new MyObserver<CourseInfoBean>(this) {
            @Override
            public void onSuccess(CourseInfoBean result) {
                // A null result is ignored, leaving the header as the layout defines it.
                if (result != null) {
                    setViewData(result);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorInfo) {

            }
        });
    }

    /**
     * 设置界面数据
     */
    public void setViewData(CourseInfoBean bean){
        // Nothing is set when the course object is missing; e.g. classhour 12 shows "共12课时", and
        // time "T" shows "T开课".
        if (bean.getCourse() != null) {
            CourseInfoBean.CourseBean courseBean = bean.getCourse();

            // ImageLoader receives the image value from the bean unchanged.
            ImageLoader.loadImage(this,ivCourseInfo,courseBean.getImg());
            tvLength.setText("共" + courseBean.getClasshour() + "课时");
            tvTime.setText(courseBean.getTime()+"开课");
            tvTeacher.setText(courseBean.getTeacher());
            tvTitle.setText(courseBean.getTitle());
        }
    }
}
