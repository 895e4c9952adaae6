/*
 * Base fragment that inflates and binds its layout in onCreateView but delays initView and
 * initData until the fragment is both created and visible to the user. lazyLoad is tried from
 * onActivityCreated and from every setUserVisibleHint call, so whichever comes last triggers it.
 * isLoaded makes it run once per view, and onDestroyView resets both the root view and the flag so
 * a new view is initialized again. The login helpers mirror MyActivity, and sendLog goes through
 * the host activity.
 */
package com.obnodex.laodongxue.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.http.bean.LoginBean;
import com.obnodex.laodongxue.other.StatusManager;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * desc   : 项目中的懒加载 Fragment 基类：第一次对用户可见时才初始化控件和数据
 *
 * @param <A> 宿主 Activity 的类型
 */
public abstract class MyLazyFragment<A extends MyActivity> extends RxFragment implements StatusManager.OnErrorClick {

    private final StatusManager mStatusManager = new StatusManager();
    private Unbinder mButterKnife;
    /**
     * Non-null only between onCreateView and onDestroyView; lazyLoad and findViewById rely on it.
     */
    private View mRootView;
    /** 是否已经初始化 */
    private boolean isLoaded;

    /** 获取布局 ID */
    protected abstract int getLayoutId();

    /** 获取标题栏 ID，没有返回 0 */
    protected abstract int getTitleId();

    /** 初始化控件 */
    protected abstract void initView();

    /** 初始化数据 */
    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mButterKnife = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers here and unregisters in onDestroyView, using the same check as MyActivity so
        // EventBus only sees classes with a subscriber.
        if (MyActivity.hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can arrive before onCreateView, for example from a pager; lazyLoad then returns on the
        // null root and onActivityCreated tries again.
        lazyLoad();
    }

    private void lazyLoad() {
        // A fragment outside a pager keeps the default visible hint of true, so it loads in
        // onActivityCreated.
        if (mRootView == null || !getUserVisibleHint()) {
            return;
        }
        // Applied on every visible pass, not only the first, so the status bar is set again each
        // time the fragment is shown.
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).statusBarDarkFont(true)
                    .titleBar(getTitleId() > 0 ? findViewById(getTitleId()) : null).init();
        }
        if (!isLoaded) {
            isLoaded = true;
            initView();
            initData();
        }
    }

    /**
     * 是否在 Fragment 中使用沉浸式状态栏
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    public <V extends View> V findViewById(int id) {
        // Throws NullPointerException before onCreateView or after onDestroyView, when mRootView
        // is null.
        return mRootView.findViewById(id);
    }

    public Object getSystemService(String name) {
        // getContext is null once the fragment is detached.
        return getContext().getSystemService(name);
    }

    public void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void toast(CharSequence s) {
        ToastUtils.show(s);
    }

    /** 网校是否要求先登录 */
    public boolean requestLogin() {
        return (boolean) SPUtils.get(getContext(), "IS_LOGIN", true);
    }

    /** 保存的用户信息，没有登录返回 null */
    public LoginBean getUserInfo() {
        return SPUtils.getObject("userinfo", LoginBean.class, getContext());
    }

    /** 上传用户的浏览记录 */
    public void sendLog(String title, String id, String type) {
        // Sends through the hosting activity from getActivity, which is null when the fragment is
        // detached.
        MyActivity.sendLog(getActivity(), title, id, type);
    }

    public void showLayout(int iconId, int textId) {
        mStatusManager.showLayout(getView(), iconId, textId);
    }

    public void showError() {
        mStatusManager.showError(getView());
    }

    public void showComplete() {
        mStatusManager.showComplete();
    }

    /** 错误提示的点击重试 */
    @Override
    public void onError() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }
        // Clearing both lets the next onCreateView run initView and initData again for the new
        // view.
        mRootView = null;
        isLoaded = false;
    }
}
