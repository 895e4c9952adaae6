/*
 * Main screen with five tabs whose fragments share one FrameLayout. initView creates one fragment
 * per tab, adds and shows only the home one, and listens to the RadioGroup. A checked button's
 * position among the group's children becomes the tab index. switchTab hides the current fragment
 * and shows the chosen one, adding it the first time it is chosen. Tabs 2, 3 and 4 need a login,
 * and back must be pressed twice to exit.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.DoubleClickHelper;
import com.obnodex.laodongxue.ui.fragment.AllCourseFragment;
import com.obnodex.laodongxue.ui.fragment.HistoryFragment;
import com.obnodex.laodongxue.ui.fragment.HomeFragment;
import com.obnodex.laodongxue.ui.fragment.MyCourseFragment;
import com.obnodex.laodongxue.ui.fragment.PersonFragment;

public class HomeActivity extends MyActivity {

    @BindView(R.id.frame_main)
    FrameLayout mFrameMain;
    @BindView(R.id.tabs_rg)
    RadioGroup mRadioGroup;
    @BindView(R.id.gray_layout)
    View grayLayout;

    private Fragment homeFrag; // 首页Fragment
    private Fragment allCourseFrag; // 全部课程Fragment
    private Fragment historyFrag; // 历史Fragment
    private Fragment courseFrag; // 课程Fragment
    private Fragment personFrag; // 个人信息Fragment

    /**
     * The order matches the RadioGroup children: index 0 is home and index 4 is person.
     */
    private Fragment[] fragments;

    /**
     * Index of the visible fragment. It starts at 0, matching the home fragment shown in initView.
     */
    private int currentTabIndex;
    /**
     * Static, so it keeps the last selected index across instances; switchTab writes it before
     * comparing.
     */
    public static int index = 0;


    private FragmentManager fm;
    private FragmentTransaction ft;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

        fm = getSupportFragmentManager();
        homeFrag = HomeFragment.newInstance();
        allCourseFrag = AllCourseFragment.newInstance();
        historyFrag = HistoryFragment.newInstance();
        courseFrag = MyCourseFragment.newInstance();
        personFrag = PersonFragment.newInstance();
        fragments = new Fragment[]{homeFrag, allCourseFrag, historyFrag, courseFrag, personFrag};
        ft = fm.beginTransaction();
        // Fragments the manager restored (after rotation or process restore) are removed, so only
        // this instance's set is shown. Only the home fragment is added now. The others are added
        // on their first selection in switchTab.
        for (Fragment f : fm.getFragments()) {
            ft.remove(f);
        }
        ft.add(R.id.frame_main, homeFrag);
        ft.show(homeFrag).commit();

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {

                int count = radioGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (radioGroup.getChildAt(i).getId() == checkId) {
                        // When a logged-out user picks tab 2, 3 or 4, requestLogin is tried, and
                        // the selection is undone only if it returns false.
                        if ((i == 2 || i == 3 || i == 4) && !isLogin()) {
                            if (!requestLogin()) {
                                RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                                ((RadioButton) radioGroup.getChildAt(currentTabIndex)).setChecked(true);
                                rb.setChecked(false);
                                startActivity(LoginActivity.class);//登录
                                return;
                            } else {
                                switchTab(i);
                            }
                        } else {
                            switchTab(i);
                        }
                        // Stops at the first matching child; an id that matches no child leaves
                        // the tab unchanged.
                        return;
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Shows the gray_layout overlay; hideGray sets it to GONE, so it takes no space.
     */
    public void showGray() {
        grayLayout.setVisibility(View.VISIBLE);
    }

    public void hideGray() {
        grayLayout.setVisibility(View.GONE);
    }

    private void switchTab(int i) {
        // For example, going from home (0) to tab 3 sets index to 3, adds fragments[3] if it is
        // new, hides fragments[0], shows fragments[3] and sets currentTabIndex to 3. Choosing the
        // tab that is already current does nothing.
        HomeActivity.index = i;
        ft = fm.beginTransaction();
        //判断每个fragment有没有添加到队列
        if (currentTabIndex != index) {
            if (!fragments[index].isAdded()) {
                //添加
                fm.beginTransaction().add(R.id.frame_main, fragments[index]).commit();
            }
            ft.hide(fragments[currentTabIndex])
                    .show(fragments[index]).commit();
            currentTabIndex = index;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // The first press only shows the hint toast. A second press within DoubleClickHelper's
        // window sends the task to the back, and 300 ms later every activity in the stack is
        // finished.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 300);
        } else {
            toast(getResources().getString(R.string.home_exit_hint));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
