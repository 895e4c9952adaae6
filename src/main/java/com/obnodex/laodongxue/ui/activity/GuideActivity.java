/*
 * Shows a guide pager, and when GuidePagerAdapter reports a click, sends the user on according to
 * a stored "bind" flag and the login state. Navigation happens only once, because gotoMian
 * finishes the activity and clears canLeave.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;

public class GuideActivity extends MyActivity {

    @BindView(R.id.vp_guide)
    ViewPager mViewPagerGuide;
    /**
     * Cleared after the first navigation, so any further clicks do nothing.
     */
    private boolean canLeave = true;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        setViewPager();
    }

    @Override
    protected void initData() {

    }

    public void setViewPager() {
        // Looks up the same id, vp_guide, that is bound to mViewPagerGuide.
        ViewPager viewPager = findViewById(R.id.vp_guide);
        viewPager.setAdapter(new GuidePagerAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMian();
            }
        }, this, getGuideDrawalbe()));
    }

    private void gotoMian() {
        if (canLeave) {
            // If the flag is not set, the user goes to BindSchoolActivity. If it is set, the user
            // goes to HomeActivity when logged in and to LoginActivity otherwise. The default of
            // false means a missing flag counts as not bound.
            if ((boolean)SPUtils.get(this, "bind", false)) {
                if(isLogin()) {
                    startActivity(HomeActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
            } else {
                startActivity(BindSchoolActivity.class);
            }
            finish();
            canLeave = false;
        }
    }

    /**
     * Returns the three drawable ids that are passed to GuidePagerAdapter.
     */
    private ArrayList<Integer> getGuideDrawalbe() {
        ArrayList<Integer> guideData = new ArrayList<>();
        guideData.add(R.mipmap.ic_launcher);
        guideData.add(R.mipmap.ic_launcher);
        guideData.add(R.mipmap.ic_launcher);
        return guideData;
    }

}
