/*
 * Demo screen where each button opens one kind of dialog or prompt, all routed through one onClick
 * that switches on the clicked view's id. Builder-based dialogs from the shared dialog library
 * show messages, text input and menus. A small icon-and-text dialog imitates a toast and closes
 * itself after TOAST_DURATION milliseconds through postDelayed. Two entries read the saved school
 * record from SPUtils under "SCHOOL_DATA" and fall back to the app name when it is missing. The
 * update entry waits on a network call before it builds its dialog.
 */
package com.obnodex.laodongxue.ui.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.dialog.InputDialog;
import com.obnodex.dialog.MenuDialog;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.helper.ScreenUtil;
import com.obnodex.laodongxue.http.MyObserver;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.SchoolData;
import com.obnodex.laodongxue.http.bean.UpdateBean;
import com.obnodex.laodongxue.ui.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 对话框一览：每个按钮打开项目里的一种对话框
 */
public final class DialogActivity extends MyActivity {

    /** 提示类对话框自动关闭的时间 */
    private static final int TOAST_DURATION = 2000;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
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
     * Single click handler for every button on this screen; ids that match no case fall into
     * default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_message:
                // Message dialog: both buttons dismiss first and then show a toast naming the
                // button, so the dialog is closed before the toast appears. Only the left button's
                // text is set here; the right one keeps whatever text its layout gives it.
                new BaseDialogFragment.Builder<>(this)
                        .setContentView(R.layout.layou_dialog)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .setBackground(R.id.iv_custom_dialog, R.drawable.ic_message)
                        .setText(R.id.tv_custom_dialog, R.string.dialog_message)
                        .setText(R.id.tv_custom_dialog_left, R.string.common_confirm)
                        .setOnClickListener(R.id.tv_custom_dialog_left, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView v) {
                                dialog.dismiss();
                                toast(R.string.common_confirm);
                            }
                        })
                        .setOnClickListener(R.id.tv_custom_dialog_right, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView v) {
                                dialog.dismiss();
                                toast(R.string.common_cancel);
                            }
                        })
                        .show();
                break;
            case R.id.btn_dialog_input:
                // The input and address entries share showInput and differ only in the title
                // string.
                showInput(getString(R.string.dialog_input));
                break;
            case R.id.btn_dialog_bottom_menu:
                // Bottom sheet menu: stretched to the full screen width from ScreenUtil, anchored
                // with Gravity.BOTTOM, slid in from below, and given a cancel entry.
                new MenuDialog.Builder(this)
                        .setCancel(getString(R.string.common_cancel))
                        .setWidth(ScreenUtil.getScreenWidth(this))
                        .setList(menuItems())
                        .setListener(new MenuListener())
                        .setGravity(Gravity.BOTTOM)
                        .setAnimStyle(BaseDialog.AnimStyle.BOTTOM)
                        .show();
                break;
            case R.id.btn_dialog_center_menu:
                // Centre menu keeps the default width and gravity and passes null to setCancel, so
                // no cancel text is supplied.
                new MenuDialog.Builder(this)
                        .setCancel(null)
                        .setList(menuItems())
                        .setListener(new MenuListener())
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .show();
                break;
            case R.id.btn_dialog_succeed_toast:
                showToast(R.drawable.ic_success, getString(R.string.dialog_succeed_toast));
                break;
            case R.id.btn_dialog_fail_toast:
                showToast(R.drawable.ic_fail, getString(R.string.dialog_fail_toast));
                break;
            case R.id.btn_dialog_warn_toast:
                showToast(R.drawable.ic_warning, getString(R.string.dialog_warn_toast));
                break;
            case R.id.btn_dialog_wait:
                // An icon id of 0 makes showToast hide the icon and show the progress spinner
                // instead.
                showToast(0, getString(R.string.common_loading));
                break;
            case R.id.btn_dialog_pay:
                // 项目里的支付就是学习币充值
                startActivity(InvestActivity.class);
                break;
            case R.id.btn_dialog_address:
                showInput(getString(R.string.dialog_address));
                break;
            case R.id.btn_dialog_date:
                // Calendar.MONTH is zero-based, so the picker opens on today and onDateSet gets
                // the same zero-based month back.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // The month is shifted by one for display: March arrives as month 2 and is
                        // shown as 3, so the toast reads year-3-day.
                        toast(year + "-" + (month + 1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_dialog_update:
                checkUpdate();
                break;
            case R.id.btn_dialog_share:
                share();
                break;
            case R.id.btn_dialog_custom:
                // The school record may be absent or nameless; either case falls back to the app
                // name as the dialog text.
                SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
                new BaseDialogFragment.Builder<>(this)
                        .setContentView(R.layout.layou_dialog)
                        .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                        .setBackground(R.id.iv_custom_dialog, R.mipmap.ic_launcher)
                        .setText(R.id.tv_custom_dialog, school == null || TextUtils.isEmpty(school.getName()) ? getString(R.string.app_name) : school.getName())
                        .setText(R.id.tv_custom_dialog_left, R.string.common_confirm)
                        .setOnClickListener(R.id.tv_custom_dialog_left, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView v) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.tv_custom_dialog_right, new BaseDialog.OnClickListener<TextView>() {
                            @Override
                            public void onClick(BaseDialog dialog, TextView v) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds five fixed labels, "选项 1" through "选项 5", used by both menu dialogs.
     */
    private List<String> menuItems() {
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            data.add("选项 " + i);
        }
        return data;
    }

    private void showInput(String title) {
        new InputDialog.Builder(this)
                .setTitle(title)
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog, String content) {
                        toast(content);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        toast(R.string.common_cancel);
                    }
                })
                .show();
    }

    /**
     * 图标加文字的提示，iconId 为 0 时显示转圈（等待），过一会儿自动关闭
     */
    private void showToast(@DrawableRes int iconId, CharSequence text) {
        // Inflated without a parent because the view becomes the dialog's whole content view.
        View view = View.inflate(this, R.layout.dialog_toast, null);
        ImageView icon = view.findViewById(R.id.iv_toast_icon);
        // 0 is the only value that switches to waiting mode; any other value is loaded as a
        // drawable.
        if (iconId == 0) {
            icon.setVisibility(View.GONE);
            view.findViewById(R.id.pb_toast_wait).setVisibility(View.VISIBLE);
        } else {
            icon.setImageResource(iconId);
        }
        ((TextView) view.findViewById(R.id.tv_toast_message)).setText(text);
        final BaseDialog dialog = new BaseDialogFragment.Builder<>(this)
                .setContentView(view)
                .setAnimStyle(BaseDialog.AnimStyle.SCALE)
                .show();
        // Self-dismissal after TOAST_DURATION (2000 ms). The isShowing check skips dismiss when
        // the dialog was already closed some other way before the delay ran out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, TOAST_DURATION);
    }

    /**
     * 取服务器上的版本信息，用升级对话框显示
     */
    private void checkUpdate() {
        // The dialog is built only in onSuccess, after the server answer arrives; on failure only
        // the error message is toasted.
        RequestUtils.appUpdate(this, new MyObserver<UpdateBean>(this) {
            @Override
            public void onSuccess(UpdateBean result) {
                new UpdateDialog.Builder(DialogActivity.this)
                        .setVersionName(result.getVersion_name())
                        .setForceUpdate("2".equals(result.getIs_automatic()))
                        .setUpdateLog(result.getLog())
                        .setDownloadUrl(result.getUrl())
                        .show();
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                toast(errorMsg);
            }
        });
    }

    /**
     * 用系统的分享面板分享网校地址
     */
    private void share() {
        // The shared text is the school name plus a space plus its URL, or the app name alone when
        // no URL is saved.
        SchoolData school = SPUtils.getObject("SCHOOL_DATA", SchoolData.class, this);
        String text = getString(R.string.app_name);
        if (school != null && !TextUtils.isEmpty(school.getUrl())) {
            // If the URL exists but the name is empty, the app name stands in front of the URL
            // instead.
            text = (TextUtils.isEmpty(school.getName()) ? text : school.getName()) + " " + school.getUrl();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the system picker titled with dialog_share instead of going straight
        // to a default app.
        startActivity(Intent.createChooser(intent, getString(R.string.dialog_share)));
    }

    /**
     * One listener type serves both the bottom and the centre menus: a pick toasts the chosen
     * label, and cancelling toasts the cancel string.
     */
    private final class MenuListener implements MenuDialog.OnListener<String> {

        @Override
        public void onSelected(Dialog dialog, int position, String item) {
            toast(item);
        }

        @Override
        public void onCancel(Dialog dialog) {
            toast(R.string.common_cancel);
        }
    }
}
