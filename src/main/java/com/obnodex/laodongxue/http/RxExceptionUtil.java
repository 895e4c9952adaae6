/*
 * Turns a request failure into a message string from the app's resources, reached through
 * MyApplication.getContext(). exceptionHandler picks the message by exception type and hands HTTP
 * errors to convertStatusCode, which picks one by status range.
 */
package com.obnodex.laodongxue.http;

import android.content.res.Resources;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyApplication;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * 自定义错误信息捕捉类
 */

public class RxExceptionUtil {

    /**
     * Starts from the unknown-error string and replaces it on the first matching type, so any
     * other Throwable, including null, returns that default.
     */
    public static String exceptionHandler(Throwable e) {
        Resources resources = MyApplication.getContext().getResources();
        String ex = resources.getString(R.string.requet_error_unknow);
        if (e instanceof UnknownHostException) {
            ex = resources.getString(R.string.requet_error_unknowhost);
        } else if (e instanceof SocketTimeoutException) {
            ex = resources.getString(R.string.requet_error_timeout);
        } else if (e instanceof HttpException) {
            ex = convertStatusCode((HttpException) e);
        } else if (e instanceof ParseException || e instanceof JSONException) {
            ex = resources.getString(R.string.requet_error_jsonerror);
        }
        return ex;
    }

    /**
     * 转换错误数据
     *
     * @param httpException
     */
    private static String convertStatusCode(HttpException httpException) {
        Resources resources = MyApplication.getContext().getResources();
        String msg;
        // Ranges are checked from 5xx downward; a code outside 300 to 599, such as 200, falls back
        // to the exception's own message. For example, 404 gives the noservice string.
        if (httpException.code() >= 500 && httpException.code() < 600) {
            msg = resources.getString(R.string.requet_error_service);
        } else if (httpException.code() >= 400 && httpException.code() < 500) {
            msg = resources.getString(R.string.requet_error_noservice);
        } else if (httpException.code() >= 300 && httpException.code() < 400) {
            msg = resources.getString(R.string.requet_error_overrade);
        } else {
            msg = httpException.message();
        }
        return msg;
    }
}
