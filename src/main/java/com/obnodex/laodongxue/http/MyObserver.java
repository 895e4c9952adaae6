/*
 * Adapts RxJava's Observer to onSuccess and onFailure callbacks. onSubscribe may show a progress
 * dialog, and onNext, onError and onComplete each dismiss it before going on. Errors split on
 * ApiException: the server's msg goes to onFailure, and code 500 also shows a toast, removes the
 * stored "userinfo" and starts the login activity as a new task from the application context.
 * RxExceptionUtil turns any other throwable into the message.
 */
package com.obnodex.laodongxue.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.obnodex.laodongxue.common.MyApplication;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.ui.activity.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the unwrapped service calls: the bean goes to onSuccess; a failed envelope
 * (ApiException) goes to onFailure with the server's msg, and code 500 (login expired) also
 * clears the user and opens the login page; other errors get RxExceptionUtil's message.
 * With showLoading a progress dialog stays up while the request runs.
 */
public abstract class MyObserver<T> implements Observer<T> {

    private static final String TAG = "MyObserver";

    protected Context context;

    private final boolean showLoading;

    private ProgressDialog loading;

    public MyObserver(Activity activity) {
        this(activity, true);
    }

    public MyObserver(Activity activity, boolean showLoading) {
        this.context = activity;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable e, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        // The dialog is shown only for a live activity; with a finishing one the request runs
        // without it, and hideLoading finds nothing to dismiss.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loading = new ProgressDialog(context);
            loading.setMessage("加载中...");
            loading.setCanceledOnTouchOutside(false);
            loading.show();
        }
    }

    @Override
    public void onNext(T t) {
        hideLoading();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        Log.e(TAG, "request failed", e);
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            onFailure(e, apiException.getMsg());
            // onFailure runs before the redirect, so the caller still sees the failure when the
            // login page opens.
            if (apiException.getCode() == 500) {//登录过期，清除用户信息并跳转登录页
                Context app = MyApplication.getContext();
                ToastUtils.show("登录过期，请重新登录");
                SPUtils.remove(app, "userinfo");
                Intent intent = new Intent(app, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        } else {
            onFailure(e, RxExceptionUtil.exceptionHandler(e));
        }
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (loading != null) {
            if (loading.isShowing() && !((Activity) context).isDestroyed()) {
                loading.dismiss();
            }
            // Clearing the reference makes later calls do nothing, so onNext followed by
            // onComplete dismisses only once.
            loading = null;
        }
    }
}
