/*
 * Screen shown for a chosen school: it shows the banner image, URL and name from the SchoolData
 * passed in the launching intent. Its enter button moves on to either the login screen or the home
 * screen.
 */
package com.obnodex.laodongxue.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.http.bean.SchoolData;

/**
 *    desc   : 进入学校界面
 */
public final class EnterSchoolActivity extends MyActivity {

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.tv_school_domain)
    TextView tvDomain;
    @BindView(R.id.tv_school_name)
    TextView tvName;

    /**
     * Read once in initView from the intent extra under the key data; the launcher must supply a
     * SchoolData there, or the calls after it fail on null.
     */
    private SchoolData schoolData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_school;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        schoolData = (SchoolData) getIntent().getSerializableExtra("data");
        ImageLoader.loadImage(ivBanner, schoolData.getImg());
        tvDomain.setText(schoolData.getUrl());
        tvName.setText(schoolData.getName());
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_enter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enter:
                // requestLogin picks the route; the chosen screen is started first, then its class
                // is passed to finishAllActivities, so the stack is trimmed right after the new
                // screen is queued.
                if (requestLogin()) {
                    startActivity(LoginActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                } else {
                    startActivity(HomeActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                }
                break;
        }
    }
}
