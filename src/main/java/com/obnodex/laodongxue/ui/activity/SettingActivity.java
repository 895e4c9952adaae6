/*
 * Settings screen whose rows are handled by view id in onClick. The auto-login switch reads and
 * writes the AUTO_LOGIN preference and defaults to on. The cache row sums, shows and clears the
 * internal and external cache directories through recursive helpers. The update row compares the
 * server's version code with the installed one. Logging out removes the stored "userinfo" and then
 * opens the login or home screen, depending on requestLogin().
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.http.bean.UpdateBean;
import com.obnodex.laodongxue.ui.dialog.UpdateDialog;
import com.obnodex.widget.SettingBar;
import com.obnodex.widget.SwitchButton;

import java.io.File;
import java.util.Locale;

/**
 * 设置：语言、清除缓存、自动登录、检查更新、用户协议、关于、退出登录
 */
public final class SettingActivity extends MyActivity {

    /** 自动登录开关保存的键 */
    private static final String KEY_AUTO_LOGIN = "AUTO_LOGIN";

    /**
     * initView, initData and onClick use these views without null checks, so they must be set
     * before those methods run.
     */
    SettingBar mCleanCacheView;
    SettingBar mAutoLoginView;
    SwitchButton mAutoSwitchView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        // The stored value is unboxed to boolean. When nothing is stored, the default true turns
        // auto-login on.
        mAutoSwitchView.setChecked((boolean) SPUtils.get(this, KEY_AUTO_LOGIN, true));
        mAutoSwitchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.put(SettingActivity.this, KEY_AUTO_LOGIN, isChecked);
            }
        });
    }

    @Override
    protected void initData() {
        mCleanCacheView.setRightText(formatSize(cacheSize()));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_setting_language:
                // 界面语言跟随系统，这里打开系统的语言设置
                try {
                    startActivity(new Intent(Settings.ACTION_LOCALE_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    toast("无法打开系统语言设置");
                }
                break;
            case R.id.sb_setting_cache:
                // The size is read again after clearing instead of being set to zero, so files
                // that could not be deleted still show.
                clearCache();
                mCleanCacheView.setRightText(formatSize(cacheSize()));
                toast(R.string.setting_cache_cleared);
                break;
            case R.id.sb_setting_auto:
                // Tapping the row toggles the switch, which fires the listener in initView and
                // saves the new value. The row and the switch therefore stay in step.
                mAutoSwitchView.toggle();
                break;
            case R.id.sb_setting_update:
                checkUpdate();
                break;
            case R.id.sb_setting_agreement:
                SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
                // The agreement page is the saved school's base address plus
                // "/appdata/Index/xieyi". With no saved school or an empty address, an empty
                // string is passed instead.
                WebActivity.start(this, school == null || TextUtils.isEmpty(school.getUrl()) ? "" : school.getUrl() + "/appdata/Index/xieyi");
                break;
            case R.id.sb_setting_about:
                showAbout();
                break;
            case R.id.sb_setting_exit:
                // 和“我的”页的退出登录一样
                SPUtils.remove(this, "userinfo");
                // "userinfo" has already been removed at this point; which screen opens next
                // depends only on requestLogin().
                if (requestLogin()) {
                    startActivity(LoginActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
                } else {
                    startActivity(HomeActivity.class);
                    ActivityStackManager.getInstance().finishAllActivities(HomeActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the installed version code, or 0 if the package lookup fails.
     */
    private int versionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 服务器上的版本比装着的新就弹升级对话框
     */
    private void checkUpdate() {
        RequestUtils.appUpdate(this, new MyObserver<UpdateBean>(this) {
            @Override
            public void onSuccess(UpdateBean result) {
                // A missing or malformed server code becomes 0 and never counts as newer. For
                // example, server "12" with installed 11 opens the dialog, while server "11" shows
                // setting_update_none.
                int code;
                try {
                    code = Integer.parseInt(result.getVersion_code());
                } catch (NumberFormatException e) {
                    code = 0;
                }
                if (code > versionCode()) {
                    // The update is forced only when is_automatic is "2". Any other value, null
                    // included, leaves it optional.
                    new UpdateDialog.Builder(SettingActivity.this)
                            .setVersionName(result.getVersion_name())
                            .setForceUpdate("2".equals(result.getIs_automatic()))
                            .setUpdateLog(result.getLog())
                            .setDownloadUrl(result.getUrl())
                            .show();
                } else {
                    toast(R.string.setting_update_none);
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    /**
     * 关于：应用图标、名称和版本
     */
    private void showAbout() {
        // If the lookup fails, version stays empty and the dialog shows only the app name.
        // Otherwise, for example, versionName "1.2" appends " v1.2".
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = " v" + info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        new BaseDialogFragment.Builder<>(this)
                .setContentView(R.layout.layou_dialog)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .setBackground(R.id.iv_custom_dialog, R.mipmap.ic_launcher)
                .setText(R.id.tv_custom_dialog, getString(R.string.app_name) + version)
                .setText(R.id.tv_custom_dialog_left, R.string.common_confirm)
                .setOnClickListener(R.id.tv_custom_dialog_left, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_custom_dialog_right, new BaseDialog.OnClickListener<TextView>() {
                    @Override
                    public void onClick(BaseDialog dialog, TextView view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** 内部和外部缓存目录（含图片缓存）的大小 */
    private long cacheSize() {
        // getExternalCacheDir can return null when external storage is unavailable; size counts
        // null as 0.
        return size(getCacheDir()) + size(getExternalCacheDir());
    }

    private void clearCache() {
        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file adds its length, and a directory adds the sizes of its children recursively.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null on an I/O error, so such a directory counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /** 删掉目录里的东西，目录本身留着 */
    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory.
            // Failed deletes are ignored, and whatever remains is counted again by cacheSize.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }

    /**
     * For example, 500 gives "500B", 1536 gives "1.5KB" and 3145728 gives "3.0MB". The default
     * locale sets the decimal mark, so some locales show "1,5KB".
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1fMB", bytes / 1024f / 1024f);
    }
}
