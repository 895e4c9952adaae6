/*
 * Turns each Retrofit response into exactly one call of onSuccess or onFailure for subclasses.
 * onNext routes first by HTTP status and then by the code inside BaseResponse, and onError sends
 * transport errors through RxExceptionUtil to get a message. An HTTP 200 reply whose body code is
 * 500 also clears the stored user info and opens the login screen, after onFailure has already
 * run.
 */
package com.obnodex.laodongxue.http;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.hjq.toast.ToastUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyApplication;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.ui.activity.LoginActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public abstract class BaseObserver<T> implements
        Observer<Response<BaseResponse<T>>> {

    private static final String TAG = "BaseObserver";

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable e, String errorMsg);

    /**
     * Application context, taken when the observer is built, and used to clear preferences and to
     * start LoginActivity.
     */
    Context context = MyApplication.getContext();

    @Override
    public void onComplete() {

    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Response<BaseResponse<T>> response) {
        Log.e(TAG, "code:===" + response.code());
        Log.e(TAG, "errorBody===:" + response.errorBody());
        // The logged URL has the token query parameter removed, so the token does not reach the
        // system log.
        okhttp3.Response raw = response.raw();
        Log.e(TAG, "Body===:Response{code=" + raw.code() + ", message=" + raw.message()
                + ", url=" + raw.request().url().newBuilder().removeAllQueryParameters("token").build() + "}");
        // 404, 500 and 502 have their own messages; any other status but 200 fails with
        // RxExceptionUtil's message for it.
        if (response.code() == 404) {

            // A 404 passes an empty message, so subclasses get only the status text carried in the
            // exception.
            onFailure(new Exception("404"), "");
            return;
        }
        if (response.code() == 500) {
            onFailure(new Exception("500"), MyApplication.getContext().getResources().getString(R.string.requet_error_noservice));
            return;
        }
        if (response.code() == 502) {
            onFailure(new Exception("502"), MyApplication.getContext().getResources().getString(R.string.requet_error_service));
            return;
        }
        if (response.code() == 200) {
            BaseResponse<T> body = response.body();
            // HTTP 200 alone is not enough: the BaseResponse code must also be 200 before
            // onSuccess gets the unwrapped data.
            if (body.getCode() == 200) {
                onSuccess(body.getData());
            } else {
                onFailure(new Exception(), body.getMsg());
                Log.e(TAG, "body.onFailure() == 200");
                if (body.getCode() == 500){//登录过期，清除用户信息并跳转登录页
                    ToastUtils.show("登录过期，请重新登录");
                    SPUtils.remove(context, "userinfo");
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The context is the application context rather than an activity, and Android
                    // requires FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else {
            onFailure(new Exception(String.valueOf(response.code())), RxExceptionUtil.exceptionHandler(new HttpException(response)));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Log.e("httperror", String.valueOf(throwable.getMessage()));
        onFailure(throwable, RxExceptionUtil.exceptionHandler(throwable));
    }

}
