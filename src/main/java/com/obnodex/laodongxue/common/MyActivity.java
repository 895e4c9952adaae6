/*
 * Base activity whose onCreate runs a fixed sequence. It registers in ActivityStackManager and
 * locks orientation. When a layout id is given, it sets the layout, binds ButterKnife and sets up
 * the title bar. It then applies the status bar, registers with EventBus only if a @Subscribe
 * method exists, and calls initView and initData. onDestroy undoes the handler, EventBus,
 * ButterKnife and stack steps. Login state comes from values saved through SPUtils, and the empty,
 * error and custom states are drawn by StatusManager over the content view.
 */
package com.obnodex.laodongxue.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.ActivityStackManager;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.RequestUtils;
import com.obnodex.laodongxue.http.bean.EmptyBean;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.other.StatusManager;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.Response;

/**
 * desc   : 项目中的 Activity 基类：布局、标题栏、状态栏、登录信息、界面状态
 */
public abstract class MyActivity extends RxAppCompatActivity implements StatusManager.OnErrorClick {

    /**
     * Bound to the main looper, so postDelayed runnables run on the UI thread; onDestroy drops all
     * pending ones.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final StatusManager mStatusManager = new StatusManager();
    private ImmersionBar mImmersionBar;
    private Unbinder mButterKnife;
    private TextView mTitleView;

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 获取标题栏 ID，没有返回 0 */
    protected int getTitleId() {
        return 0;
    }

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().onActivityCreated(this);
        initOrientation();
        // A zero or negative id skips setContentView, ButterKnife and the title bar, leaving the
        // subclass to set its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            mButterKnife = ButterKnife.bind(this);
            initTitleBar();
        }
        // Runs after initTitleBar so the title bar handed to the shared ImmersionBar is part of
        // this init.
        getStatusBarConfig().init();
        // EventBus.register throws for a class without @Subscribe methods, so registration depends
        // on this scan.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    /**
     * 初始化横竖屏方向，默认竖屏
     */
    protected void initOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void initTitleBar() {
        // A getTitleId of 0, or an id not found in the layout, leaves the title bar untouched.
        View titleBar = getTitleId() > 0 ? findViewById(getTitleId()) : null;
        if (titleBar == null) {
            return;
        }
        // 内容铺到状态栏下面，标题栏顶部留出状态栏的高度
        getStatusBarConfig().titleBar(titleBar);
        View left = titleBar.findViewById(R.id.iv_title_left);
        if (left != null) {
            left.setOnClickListener(this::onLeftClick);
        }
        View right = titleBar.findViewById(R.id.tv_title_right);
        if (right != null) {
            right.setOnClickListener(this::onRightClick);
        }
        mTitleView = titleBar.findViewById(R.id.tv_title_center);
        if (mTitleView != null) {
            // Starts from the activity title, which is the manifest label unless setTitle was
            // called; onTitleChanged keeps it in step afterwards.
            mTitleView.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /** 标题栏左边的返回 */
    public void onLeftClick(View view) {
        onBackPressed();
    }

    /** 标题栏右边的按钮 */
    public void onRightClick(View view) {
    }

    /**
     * 状态栏配置
     */
    public ImmersionBar getStatusBarConfig() {
        // Created lazily once; every call returns the same ImmersionBar, so settings added to it
        // accumulate.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        }
        return mImmersionBar;
    }

    /** 获取当前 Activity 对象 */
    public MyActivity getActivity() {
        return this;
    }

    /** 和 setContentView 对应的方法 */
    public View getContentView() {
        ViewGroup content = findViewById(android.R.id.content);
        // Returns the view passed to setContentView, or the android.R.id.content frame itself
        // before any content is set.
        return content.getChildCount() > 0 ? content.getChildAt(0) : content;
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public void toast(CharSequence s) {
        ToastUtils.show(s);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(getString(id));
    }

    /**
     * 是否已经登录（保存了用户信息）
     */
    public boolean isLogin() {
        // Logged in simply means a LoginBean is stored under userinfo.
        return getUserInfo() != null;
    }

    /**
     * 网校是否要求先登录（绑定网校和登录时保存的 IS_LOGIN）
     */
    public boolean requestLogin() {
        // A missing IS_LOGIN entry counts as true.
        return (boolean) SPUtils.get(this, "IS_LOGIN", true);
    }

    /** 保存的用户信息，没有登录返回 null */
    public LoginBean getUserInfo() {
        return SPUtils.getObject("userinfo", LoginBean.class, this);
    }

    /**
     * 上传用户的浏览记录
     */
    public void sendLog(String title, String id, String type) {
        sendLog(this, title, id, type);
    }

    /**
     * Package-level static so MyLazyFragment can send through its host; the observer ignores every
     * result and error.
     */
    static void sendLog(Activity activity, String title, String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        map.put("id", id);
        map.put("type", type);
        RequestUtils.sendLog(activity, map, new Observer<Response<EmptyBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<EmptyBean> response) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 显示自定义提示 */
    public void showLayout(int iconId, int textId) {
        // The overlays for all three states are placed on getContentView, the layout root from
        // setContentView.
        mStatusManager.showLayout(getContentView(), iconId, textId);
    }

    /** 显示空提示 */
    public void showEmpty() {
        mStatusManager.showEmpty(getContentView());
    }

    /** 显示错误提示 */
    public void showError() {
        mStatusManager.showError(getContentView());
    }

    /** 显示回原来的内容 */
    public void showComplete() {
        mStatusManager.showComplete();
    }

    /** 错误提示的点击重试 */
    @Override
    public void onError() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message this handler holds.
        mHandler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
        ActivityStackManager.getInstance().onActivityDestroyed(this);
    }

    /**
     * 类中是否有 EventBus 的订阅方法
     */
    static boolean hasSubscriber(Class<?> clazz) {
        // Walks up to Object, so a @Subscribe method inherited from a base class also counts; the
        // first match returns true.
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
