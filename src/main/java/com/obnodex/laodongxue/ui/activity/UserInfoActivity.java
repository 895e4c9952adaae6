/*
 * Shows and edits the logged-in user's profile (role, nickname, real name, gender and avatar),
 * read from getUserInfo in initView. Name and gender edits only change row texts through an input
 * dialog and a wheel dialog; the confirm button then sends those texts with setUserInfo. An avatar
 * change runs permission request, then a menu, then the album (request 2) or the camera (request
 * 1), then the system crop (request 3), and onActivityResult uploads the cropped file at once. The
 * fields uri, file, uritempFile and photoPath carry state between the launching methods and that
 * callback. A successful upload updates the stored LoginBean under "userinfo".
 */
package com.obnodex.laodongxue.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.dialog.InputDialog;
import com.obnodex.dialog.MenuDialog;
import com.obnodex.image.ImageLoader;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.helper.SystemUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.widget.SettingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * desc   : 用户资料
 */
public final class UserInfoActivity extends MyActivity {

    @BindView(R.id.civ_person_data)
    CircleImageView circleImageView;
    @BindView(R.id.sb_info_status)
    SettingBar sbInfoStatus;
    @BindView(R.id.sb_info_account)
    SettingBar sbInfoAccount;
    @BindView(R.id.sb_info_name)
    SettingBar sbInfoName;
    @BindView(R.id.sb_info_sex)
    SettingBar sbInfoSex;

    /**
     * Set by openSysCamera and read back when the camera returns request code 1; each camera
     * launch replaces both.
     */
    private Uri uri;
    private File file;

    private List<String> genderList = new ArrayList<>();
    /**
     * Holds the name only after the input dialog confirms a changed text; the success callback in
     * setUserInfo reads this field, not the parameter of the same name.
     */
    private String newName;
    /**
     * Set by the gender wheel; written into the row only by the wheel's finish button.
     */
    private String newSex;
    /**
     * Rebuilt on every setUserInfo call, or set to null when there is no photo to send.
     */
    private MultipartBody.Part imageBodyPart;
    /**
     * Path of the cropped image; while non-empty, setUserInfo attaches it as a file part, and a
     * successful upload clears it.
     */
    private String photoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // With no stored user, the rows keep their layout defaults and no avatar is loaded.
        LoginBean userInfo = this.getUserInfo();
        if (userInfo != null) {
            sbInfoStatus.setRightText(userInfo.getRoles());
            sbInfoAccount.setRightText(userInfo.getNickname());
            sbInfoName.setRightText(userInfo.getTruename());
            sbInfoSex.setRightText(userInfo.getGender());

            // Placeholder by gender: "女" gives the woman drawable, any other non-empty text the
            // man drawable, and empty gender sets none; the stored portrait is then passed to
            // ImageLoader, or "" when there is none.
            if (!TextUtils.isEmpty(userInfo.getGender())) {
                if (userInfo.getGender().equals("男")) {
                    circleImageView.setImageResource(R.drawable.iv_persion_man);
                } else if (userInfo.getGender().equals("女")) {
                    circleImageView.setImageResource(R.drawable.iv_person_woman);
                } else {
                    circleImageView.setImageResource(R.drawable.iv_persion_man);
                }
            }
            ImageLoader.loadImage(circleImageView, TextUtils.isEmpty(userInfo.getHeadPortrait()) ? "" : userInfo.getHeadPortrait());
        }
    }

    @Override
    protected void initData() {
        genderList.add("男");
        genderList.add("女");
    }

    @OnClick({R.id.rl_person_icon, R.id.sb_info_status, R.id.sb_info_account, R.id.sb_info_name, R.id.sb_info_sex, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_person_icon: {
                // The menu opens only when both camera and storage are granted; a partial grant
                // only shows a toast.
                XXPermissions.with(this.getActivity())
                        .permission("android.permission.CAMERA")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                if (all) {
                                    initDialog();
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
            }
            break;
            // The status and account rows are listed for clicks but take no action.
            case R.id.sb_info_status:

                break;
            case R.id.sb_info_account:

                break;
            case R.id.sb_info_name:
                new InputDialog.Builder(this)
                        .setTitle("设置姓名")
                        .setContent(sbInfoName.getRightText())
                        .setListener(new InputDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog, String content) {
                                // Confirming the same text leaves newName unchanged, possibly
                                // null, so the success callback won't rewrite the cached name.
                                if (!sbInfoName.getRightText().equals(content)) {
                                    newName = content;
                                    sbInfoName.setRightText(newName);
                                }
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.sb_info_sex:
                showSetChooseDialog();
                break;
            case R.id.btn_sure:
                // Sends the texts currently shown, with true for showLoading; the post-crop upload
                // passes false.
                setUserInfo(sbInfoName.getRightText().toString(), sbInfoSex.getRightText().toString(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 opens the album; any other position opens the camera.
     */
    public void initDialog() {
        final List<String> data = new ArrayList<>();
        data.add("相册选择");
        data.add("拍摄照片");
        new MenuDialog.Builder(this)
                // 设置取消按钮
                .setCancel(null)
                .setWidth(ScreenUtil.getScreenWidth(this))
                .setList(data)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(Dialog dialog, int position, String string) {
                        if (position == 0) {
                            goPhotoAlbum();
                        } else {
                            openSysCamera();
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        ToastUtils.show("取消了");
                    }

                })
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                .show();
    }


    private void openSysCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // createCameraFile returns null when the temp file can't be made, which leads to the error
        // toast.
        file = createCameraFile();
        if (file != null && file.exists()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, "com.obnodex.laodongxue.provider", file);//通过FileProvider创建一个content类型的Uri
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 1);
        } else
            ToastUtils.show("图片错误");
    }

    /**
     * Uses DCIM/Camera, creating it if needed, and falls back to the external storage root when
     * mkdirs fails. createTempFile creates an empty file named IMG plus a generated part plus
     * .jpg, so the caller's exists check passes on success.
     */
    private File createCameraFile() {
        File dcimFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraFile = new File(dcimFile, "Camera");
        if (!cameraFile.exists() || !cameraFile.isDirectory()) {
            if (!cameraFile.mkdirs()) {
                cameraFile = Environment.getExternalStorageDirectory();
            }
        }
        try {
            return File.createTempFile("IMG", ".jpg", cameraFile);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Uri uritempFile;

    /**
     * Requests a square 1:1 crop scaled to 300 by 300, written to a file in the external storage
     * root named by the current millisecond count. The result arrives as request code 3.
     */
    private void photoClip(Uri uri) { // 调用系统剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        //添加输出位置
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        //输出位置
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        //输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        //不启用人脸识别
        intent.putExtra("noFaceDetection", true);
        //读写Uri权限
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        //发送裁剪信号
        intent.putExtra("crop", "true");

        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        //设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        //返回裁剪后数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Picks any image type; the chosen Uri comes back in onActivityResult as request code 2.
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {//拍照
            Log.e("uri", uri.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoClip(FileProvider.getUriForFile(this, "com.obnodex.laodongxue.provider", file));//通过FileProvider创建一个content类型的Uri
            } else {
                photoClip(uri);
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {//从相册中选择好了照片
            try {
                // Album result: the picked Uri goes straight to the crop; any exception here, such
                // as from a null data intent, is only logged.
                photoClip(data.getData());
            } catch (Exception e) {
                Log.e("e", e.getMessage());
            }

        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            File cropFile = null;
            try {
                cropFile = new File(new URI(uritempFile.toString()));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            photoPath = Objects.requireNonNull(cropFile).getPath();
            ImageLoader.loadImage(circleImageView, photoPath);
            // Uploads at once with the current row texts, so name or gender edits shown but not
            // yet sent go with the photo.
            setUserInfo(sbInfoName.getRightText().toString(), sbInfoSex.getRightText().toString(), false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wraps a form field as a text/plain part for the multipart request.
     */
    private static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Builds the form fields, then posts them with an optional image part. If nothing was edited,
     * device info and the token are still sent.
     */
    public void setUserInfo(String newName, String newSex, boolean showLoading) {
        LoginBean userInfo = getUserInfo();
        Map<String, RequestBody> bodyMap = new HashMap<>();
        String deviceBrand = SystemUtil.getDeviceBrand();
        String systemModel = SystemUtil.getSystemModel();
        // For brand B and model M the field reads "AndroidB,M", with no space after "Android".
        bodyMap.put("phone_type", convertToRequestBody("Android" + deviceBrand + "," + systemModel));
        String systemVersion = SystemUtil.getSystemVersion();
        bodyMap.put("version", convertToRequestBody(systemVersion));
        // With no stored user the token is sent as an empty string rather than left out.
        bodyMap.put("token", convertToRequestBody(userInfo == null ? "" : userInfo.getToken()));
        if (!TextUtils.isEmpty(newName)) {
            bodyMap.put("truename", convertToRequestBody(newName));
        }
        // Gender text maps to a code: "男" gives "1", "女" gives "2", "秘密" gives "3". Any other
        // text, or empty, sends no gender field.
        if (!TextUtils.isEmpty(newSex)) {
            switch (newSex) {
                case "男":
                    bodyMap.put("gender", convertToRequestBody("1"));
                    break;
                case "女":
                    bodyMap.put("gender", convertToRequestBody("2"));
                    break;
                case "秘密":
                    bodyMap.put("gender", convertToRequestBody("3"));
                    break;
            }
        }

        // The image goes under the form key "image", using the file's own name as the filename.
        if (!TextUtils.isEmpty(photoPath)) {
            File imageFile = new File(photoPath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);//参1：内容类型，参2：上传的文件
            //生成一个上传文件的部分实体
            imageBodyPart = MultipartBody.Part.createFormData("image", imageFile.getName(), fileBody);//image就是接口里定义的key
        } else
            imageBodyPart = null;
        RequestUtils.setUserInfo(this, bodyMap, imageBodyPart, new MyObserver<String>(this, showLoading) {
            @Override
            public void onSuccess(String data) {
                LoginBean login = getUserInfo();
                // After success, media store rows whose DATA equals the path are removed and the
                // file is deleted. photoPath is then cleared so the next save does not resend it.
                if (!TextUtils.isEmpty(photoPath)) {
                    File file = new File(photoPath);
                    getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{photoPath});
                    file.delete();
                    photoPath = "";
                }
                // The gender sent (the row's text), not the wheel's unconfirmed field.
                if (!TextUtils.isEmpty(newSex)) {
                    login.setGender(newSex);
                }
                if (!TextUtils.isEmpty(UserInfoActivity.this.newName)) {
                    login.setTruename(UserInfoActivity.this.newName);
                }
                // A non-empty response body is taken as the new portrait value and stored on the
                // user.
                if (!TextUtils.isEmpty(data)) {
                    login.setHeadPortrait(data);
                }
                // Saves the updated user under "userinfo" so later reads through that key see the
                // edits.
                SPUtils.setObject("userinfo", login, UserInfoActivity.this);
                ToastUtils.show("修改成功");
            }

            @Override
            public void onFailure(Throwable e, String errorMessage) {
                ToastUtils.show(errorMessage);
            }
        });
    }


    /**
     * Builds a non-cyclic two-item wheel ("男", "女") inside a bottom dialog with full screen width.
     */
    public void showSetChooseDialog() {
        View outerView = View.inflate(UserInfoActivity.this, R.layout.layotu_custom_picker, null);
        WheelView wv = outerView.findViewById(R.id.options);
        final List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("男");
        mOptionsItems.add("女");
        wv.setCyclic(false);//关闭循环滚动
        wv.setAdapter(new WheelAdapter() {
                          @Override
                          public int getItemsCount() {
                              return mOptionsItems.size();
                          }

                          @Override
                          public Object getItem(int index) {
                              return mOptionsItems.get(index);
                          }

                          @Override
                          public int indexOf(Object o) {
                              // Always answers 0, whatever object is asked for.
                              return 0;
                          }
                      }
        );
        wv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                newSex = mOptionsItems.get(index);
            }
        });
        // Preselects index 0 for "男" and index 1 for anything else, including "秘密" or empty text.
        // Calling onItemSelected runs the listener, so newSex holds the preselected item even if
        // the wheel is never scrolled.
        if (sbInfoSex.getRightText().toString().equals("男")) {
            wv.setCurrentItem(0);
            wv.onItemSelected();
        } else {
            wv.setCurrentItem(1);
            wv.onItemSelected();
        }

        // 自定义对话框
        new BaseDialogFragment.Builder<>(this)
                .setContentView(outerView)
                // 设置动画样式
                .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                // 设置 Gravity 模式
                .setGravity(Gravity.BOTTOM)
                // 设置宽度
                .setWidth(ScreenUtil.getScreenWidth(this))
                // 设置点击事件
                .setOnClickListener(R.id.tv_finish, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        dialog.dismiss();
                        sbInfoSex.setRightText(newSex);

                    }
                })
                .setOnClickListener(R.id.tv_picker_cancel, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        // Cancel only dismisses, so the row keeps its old gender, and that old
                        // text is what the confirm button sends.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
