/*
 * Bare screen that only tells MyActivity which layout to inflate and which view is its title bar;
 * both setup hooks are left empty.
 */
package com.obnodex.laodongxue.ui.activity;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;

/**
 * desc   : 可进行拷贝的副本：Fragment 的宿主类型参数
 */
public final class CopyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copy;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
