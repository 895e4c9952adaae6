/*
 * Profile screen that refreshes its rows from the saved user record in onResume, so changes made
 * on other screens show when the user returns. The name row is edited through an input dialog and
 * the setUserInfo request, which then writes the new name into the saved "userinfo" record. The
 * address row is stored only in local preferences under KEY_ADDRESS. The avatar and phone rows
 * open UserInfoActivity and PhoneVerifyActivity instead of editing here.
 */
package com.obnodex.laodongxue.ui.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obnodex.dialog.InputDialog;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.widget.SettingBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 个人资料：头像、账号、姓名、地区、手机号
 */
public final class PersonalDataActivity extends MyActivity {

    /** 地区只保存在本机 */
    private static final String KEY_ADDRESS = "USER_ADDRESS";

    ImageView mHeadView;
    SettingBar mIDView;
    SettingBar mNameView;
    SettingBar mAddressView;
    SettingBar mPhoneView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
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
     * 从头像界面等回来时按保存的用户信息刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginBean userInfo = getUserInfo();
        if (userInfo != null) {
            // An absent portrait becomes an empty string, so ImageLoader gets a non-null path in
            // this branch.
            ImageLoader.loadImage(mHeadView, TextUtils.isEmpty(userInfo.getHeadPortrait()) ? "" : userInfo.getHeadPortrait());
            // The account row and the phone row both show the nickname field.
            mIDView.setRightText(userInfo.getNickname());
            mNameView.setRightText(userInfo.getTruename());
            // 账号就是登录用的手机号
            mPhoneView.setRightText(userInfo.getNickname());
        }
        // Read outside the null check: the address comes from preferences whether or not a user
        // record exists, and defaults to "".
        mAddressView.setRightText((String) SPUtils.get(this, KEY_ADDRESS, ""));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_person_data_head:
                // 换头像（拍照/相册、裁剪、上传）在用户资料界面
                startActivity(UserInfoActivity.class);
                break;
            case R.id.sb_person_data_name:
                new InputDialog.Builder(this)
                        .setTitle(getString(R.string.personal_data_name))
                        .setContent(mNameView.getRightText())
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // The request is skipped when the text is empty or matches the
                                // current name, so confirming unchanged input makes no call.
                                if (!TextUtils.isEmpty(content) && !content.equals(mNameView.getRightText().toString())) {
                                    setName(content);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.sb_person_data_address:
                new InputDialog.Builder(this)
                        .setTitle(getString(R.string.personal_data_address))
                        .setContent(mAddressView.getRightText())
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // No server call is made: the address, empty text included, goes
                                // straight to preferences and to the row.
                                SPUtils.put(PersonalDataActivity.this, KEY_ADDRESS, content);
                                mAddressView.setRightText(content);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.sb_person_data_phone:
                // 先验证原手机号，再绑定新的
                startActivity(PhoneVerifyActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 和用户资料界面一样用 setUserInfo 改姓名，成功后更新保存的用户信息
     */
    private void setName(final String name) {
        LoginBean userInfo = getUserInfo();
        Map<String, RequestBody> map = new HashMap<>();
        // Without a saved user, the token part is sent as an empty string rather than leaving the
        // key out.
        map.put("token", RequestBody.create(MediaType.parse("text/plain"), userInfo == null ? "" : userInfo.getToken()));
        map.put("truename", RequestBody.create(MediaType.parse("text/plain"), name));
        // Only the text parts are sent here; the third argument is null.
        RequestUtils.setUserInfo(this, map, null, new MyObserver<String>(this) {
            @Override
            public void onSuccess(String result) {
                // The user record is read again inside the callback so the update lands on the
                // latest saved copy, which is then saved back under "userinfo".
                LoginBean login = getUserInfo();
                if (login != null) {
                    login.setTruename(name);
                    SPUtils.setObject("userinfo", login, PersonalDataActivity.this);
                }
                // The row is updated even when no saved record exists, so the screen shows the
                // name the server accepted.
                mNameView.setRightText(name);
                toast("修改成功");
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }
}
