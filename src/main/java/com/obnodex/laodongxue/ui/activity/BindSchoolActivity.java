/*
 * Lets the user enter a school domain, or go to the scan screen once camera permission is granted,
 * to bind a school. The entered text is sent to getSchoolData. On success it opens
 * EnterSchoolActivity with the result and stores the bind flag, an IS_LOGIN flag and the school
 * data in preferences. AutoSize scales the layout against a 375 dp width.
 */
package com.obnodex.laodongxue.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;

import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public final class BindSchoolActivity extends MyActivity implements CustomAdapt {

    @BindView(R.id.et_bind)
    EditText etBind;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_school;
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

    /**
     * Both click targets come here from the view binding and are told apart by view id.
     */
    @OnClick({R.id.iv_bind_scan, R.id.rl_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bind_scan:
                // Opens ScanActivity only when the camera permission is fully granted. A permanent
                // denial sends the user to the app's permission settings.
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.CAMERA)
                        .request(new OnPermission() {

                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    startActivity(ScanActivity.class);
                                } else {
                                    toast("获取权限成功，部分权限未正常授予");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                if (never) {
                                    toast("被永久拒绝授权，请手动授予权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.gotoPermissionSettings(getActivity());
                                } else {
                                    toast("获取权限失败");
                                }
                            }
                        });
                break;

            case R.id.rl_edit:
                // Blank input is stopped here with a toast, so bind always sends a non-empty
                // domain.
                if (TextUtils.isEmpty(etBind.getText().toString())) {
                    ToastUtils.show("请输入网校域名");
                } else {
                    bind();
                }
                break;

        }
    }

    public void bind() {

        // Sends the entered domain. On success the next screen is started before the preferences
        // are written.
        RequestUtils.getSchoolData(this, etBind.getText().toString(), new MyObserver<SchoolData>(this) {
            @Override
            public void onSuccess(SchoolData schoolData) {

                Intent i = new Intent(BindSchoolActivity.this, EnterSchoolActivity.class);
                i.putExtra("data", schoolData);
                startActivity(i);
                SPUtils.put(BindSchoolActivity.this, "bind", true);
                // IS_LOGIN is true when is_switch is missing, empty or exactly "true", and false
                // for any other value.
                if (TextUtils.isEmpty(schoolData.getIs_switch()) || schoolData.getIs_switch().equals("true")) {
                    SPUtils.put(BindSchoolActivity.this, "IS_LOGIN", true);
                } else {
                    SPUtils.put(BindSchoolActivity.this, "IS_LOGIN", false);
                }

                // Stores the whole school response under "SCHOOL_DATA".
                SPUtils.setObject("SCHOOL_DATA", schoolData, BindSchoolActivity.this);

            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // On failure the server's error message is shown and nothing is stored.
                ToastUtils.show(errorMsg);
            }
        });
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

}
