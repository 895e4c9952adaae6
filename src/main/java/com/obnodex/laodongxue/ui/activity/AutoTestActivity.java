/*
 * An empty screen that only sets its layout, uses no title view and passes configuration changes
 * on to the superclass.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.res.Configuration;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;

public class AutoTestActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_test;
    }

    @Override
    protected int getTitleId() {
        // Returns 0, meaning no title view id is given.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

    }

}
