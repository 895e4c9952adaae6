/*
 * Shows a full-screen splash, asks for storage, camera and audio permissions, and then routes the
 * user to the guide, school binding, login or home screen. Granting permissions starts a countdown
 * that runs on mHandler; when it ends it posts a message back to the same handler, and the handler
 * opens the next screen. A stored "IA_FIRST" flag sends the first launch to the guide, and the
 * guide path clears that flag. Denied permissions either lead to the system settings page or
 * trigger another request, and onRestart checks storage again when the user comes back.
 */
package com.obnodex.laodongxue.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.SPUtils;

import java.util.List;

/**
 * desc   : 启动页
 */
public final class LauncherActivity extends MyActivity implements OnPermission {
    /**
     * 启动延时
     */
    private Handler mHandler;
    /**
     * Built once in startCountdown and reused, so removeCallbacks can cancel the pending tick
     * before a restart.
     */
    private Runnable mTimeToStart;

    //启动时间
    private final int TIME_TO_SHOW_MAIN_FRAGMENTS = 30;
    //欢迎图像切换时间
    private final int TIME_TO_SWITCH_WELCOME_IMAHE = 15;

    /**
     * The four values below are the what codes read by mHandler's switch, and they must stay
     * distinct.
     */
    private final int MSG_COUNTDOWN = 0X01;
    private final int MSG_GOTO_MAIN_ACTIVITY = 0X02;
    private final int MSG_GOTO_GUIDE_AVTIVITY = 0X03;
    private final int MSG_SWITCH_WELCOME_IMAGE = 0X04;

    //倒计时
    private int mTimeCount = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        getStatusBarConfig()
                .fullScreen(true)
                .transparentNavigationBar()
                .init();
        // The handler has to exist before any permission callback can call startCountdown, which
        // posts to it.
        initialHandler();  //倒计时
    }

    @Override
    protected void initData() {
        // 动态申请文件读取权限
        requestPermission();

    }

    private void requestPermission() {
        XXPermissions.with(this)
                // 申请存储卡读/写权限
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .permission(Permission.RECORD_AUDIO)
                .request(this);
    }

    /**
     * 初始化消息处理
     */
    private void initialHandler() {
        // Receives the messages sent by the countdown; only the guide and main codes change
        // screens.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_GOTO_MAIN_ACTIVITY:
                        gotoMainActivity();
                        break;
                    case MSG_SWITCH_WELCOME_IMAGE:
                        break;
                    case MSG_GOTO_GUIDE_AVTIVITY:
                        gotoGuideActivity();

                        break;
                    case MSG_COUNTDOWN:
                        break;
                }
            }
        };
    }

    /**
     * 开启倒计时
     */
    private void startCountdown() {
        // Each tick lasts 100 ms. Starting from 30, ticks 1 to 30 bring the count down to 0 and
        // each posts another tick, and tick 31 sees -1 and leaves, so the splash lasts about 3
        // seconds.
        mTimeCount = TIME_TO_SHOW_MAIN_FRAGMENTS;
        // The runnable is built once and reused. Every later call resets the count and posts it
        // again, dropping any pending post so only one countdown runs.
        if (mTimeToStart == null) {
            mTimeToStart = new Runnable() {
                @Override
                public void run() {
                    mTimeCount--;
                    if (mTimeCount >= 0) {
                        //没有到达开始时间,进行/开启 倒计时
                        mHandler.postDelayed(this, 100);
                        // This is true only on the tick that brings the count down to 15, about
                        // halfway through the countdown.
                        if (TIME_TO_SWITCH_WELCOME_IMAHE == mTimeCount) {
                            sendMsgToAcitvity(MSG_SWITCH_WELCOME_IMAGE);
                        }
                    } else {
                        //到达倒计时,无论当前在哪一个时刻,都进入主界面
                        String isFirst = (String) SPUtils.get(LauncherActivity.this, "IA_FIRST", "true");
                        // The default "true" sends a fresh install, which has no stored key yet,
                        // to the guide.
                        if (isFirst.equals("true")) { //第一次进入
                            sendMsgToAcitvity(MSG_GOTO_GUIDE_AVTIVITY);
                        } else {
                            sendMsgToAcitvity(MSG_GOTO_MAIN_ACTIVITY);
                        }

                    }
                }
            };
        }
        // 开启计时器
        mHandler.removeCallbacks(mTimeToStart);
        mHandler.post(mTimeToStart);
    }

    /**
     * 跳转处理
     *
     * @param messageToActivity 发送给 Handler 的消息类型
     */
    private void sendMsgToAcitvity(final int messageToActivity) {
        mHandler.sendEmptyMessage(messageToActivity);
    }

    /**
     * 显示主界面处理函数
     */
    private void gotoMainActivity() {
        // If no school has been bound yet, BindSchoolActivity opens before any login check.
        if ((boolean) SPUtils.get(this, "bind", false)) {

            if (isLogin()) {
                startActivity(HomeActivity.class);
            } else {
                // Not logged in: the login screen opens only when requestLogin() is true;
                // otherwise the user goes straight to home.
                if (requestLogin()) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(HomeActivity.class);
                }
            }
        } else {
            startActivity(BindSchoolActivity.class);

        }
        // Must come right after startActivity so the fade applies to this transition, and finish()
        // removes the splash from the back stack.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * 显示指南界面处理函数
     */
    private void gotoGuideActivity() {
        // Writing "false" afterwards makes later launches take the main-screen path when the
        // countdown ends.
        startActivity(new Intent(this, GuideActivity.class));
        //存入不是第一次
        SPUtils.put(this, "IA_FIRST", "false");
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void hasPermission(List<String> permissions, boolean all) {
        // 开启倒计时
        startCountdown();

    }

    @Override
    public void noPermission(List<String> denied, boolean never) {
        // never means the user chose not to be asked again, so a new request could not show a
        // dialog and the settings page opens instead.
        if (never) {
            toast("没有权限访问文件，请手动授予权限");
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.gotoPermissionSettings(this, true);
        } else {
            toast("请先授予文件读写权限");
            // Requests again after one second, so each denial without never brings another prompt.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestPermission();
                }
            }, 1000);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Checks only the storage group, and then calls hasPermission directly with a null list.
        // The restarted countdown replaces any pending tick rather than running alongside it.
        if (XXPermissions.isHasPermission(this, Permission.Group.STORAGE)) {
            hasPermission(null, true);
        } else {
            // 动态申请写入权限
            requestPermission();
        }
    }

    @Override
    protected void initOrientation() {
    }

    /**
     * Left empty so Back cannot dismiss the splash in the middle of the countdown.
     */
    @Override
    public void onBackPressed() {
    }
}
