/*
 * Acts as an OkHttp interceptor that rewrites each outgoing request before passing it on, then
 * rebuilds the response after logging it. POST bodies that are form-encoded or of another
 * non-multipart kind get phone_type, device_uuid, version and token appended as form fields.
 * Multipart bodies are rebuilt from their parts with nothing added, and every other method gets
 * the same four values as query parameters. The token is read from the "userinfo" object saved in
 * preferences on each call, so a login or logout takes effect on the next request.
 */
package com.obnodex.laodongxue.http;

import android.text.TextUtils;
import android.util.Log;

import com.obnodex.laodongxue.common.MyApplication;
import com.obnodex.laodongxue.helper.SPUtils;
import com.obnodex.laodongxue.helper.SystemUtil;
import com.obnodex.laodongxue.http.bean.LoginBean;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Adds the device and token parameters to every request and writes
 * the response timing, headers (without cookie values) and body length
 * to the android system log.
 */
public class LogInterceptor implements Interceptor {
    private String TAG = "okhttp";

    String language;

    public LogInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        String method = oldRequest.method();
        // This value is read for every request rather than cached. When no user is saved, the
        // token parameter is sent as an empty string.
        LoginBean userinfo = SPUtils.getObject("userinfo", LoginBean.class, MyApplication.getContext());
        Request newRequest;
        if ("POST".equals(method)) {//post请求
            RequestBody oldRequestBody = oldRequest.body();
            if (oldRequestBody instanceof FormBody) {//普通表单
                // device_uuid falls back to "" when the id is empty. getDeviceId is called twice,
                // once for the test and once for the value.
                FormBody.Builder builder = new FormBody.Builder()//创建表单请求体
                        .add("phone_type", "Android" + SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemModel())
                        .add("device_uuid", TextUtils.isEmpty(SystemUtil.getDeviceId(MyApplication.getContext())) ? "" : SystemUtil.getDeviceId(MyApplication.getContext()))
                        .add("version", SystemUtil.getSystemVersion())
                        .add("token", userinfo == null ? "" : userinfo.getToken());
                String oldBody = bodyToString(oldRequest.body());
                // The original body is kept as text and the new fields are appended after it. For
                // example, an old body "a=1" becomes "a=1&phone_type=...", and an empty body gets
                // no leading "&". The new body is always sent as URL-encoded UTF-8.
                newRequest = oldRequest.newBuilder()
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                                oldBody + (oldBody.length() > 0 ? "&" : "") + bodyToString(builder.build())))
                        .build();
            } else if (oldRequestBody instanceof MultipartBody) {//多份请求
                List<MultipartBody.Part> oldparts = ((MultipartBody) oldRequestBody).parts();
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);

                String partsText = "";
                for (MultipartBody.Part part : oldparts) {
                    // Parts are copied unchanged, and no device or token fields are added to
                    // multipart requests.
                    builder.addPart(part);
                    partsText = partsText + bodyToString(part.body()) + "\n";
                }

                newRequest = oldRequest.newBuilder()
                        .post(builder.build())
                        .build();

                Log.e(TAG, "MultipartBody," + oldRequest.url());

            } else {
                FormBody.Builder builder = new FormBody.Builder()//创建表单请求体
                        .add("phone_type", "Android" + SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemModel())
                        .add("device_uuid", TextUtils.isEmpty(SystemUtil.getDeviceId(MyApplication.getContext())) ? "" : SystemUtil.getDeviceId(MyApplication.getContext()))
                        .add("version", SystemUtil.getSystemVersion())
                        .add("token", userinfo == null ? "" : userinfo.getToken());
                // This branch covers POSTs with a null body or a non-form body. bodyToString gives
                // "" for null, so such a request is sent with only the four added fields, while
                // any other body keeps its raw text in front.
                String oldBody = bodyToString(oldRequest.body());
                newRequest = oldRequest.newBuilder()
                        .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"),
                                oldBody + (oldBody.length() > 0 ? "&" : "") + bodyToString(builder.build())))
                        .build();
            }

        } else {//get请求
            // This branch runs for every method other than POST. It keeps the method and body and
            // adds the four values as query parameters.
            HttpUrl.Builder builderUrl = oldRequest.url().newBuilder()
                    .scheme(oldRequest.url().scheme())
                    .host(oldRequest.url().host())
                    .addQueryParameter("phone_type", "Android" + SystemUtil.getDeviceBrand() + "," + SystemUtil.getSystemModel())
                    .addQueryParameter("device_uuid", TextUtils.isEmpty(SystemUtil.getDeviceId(MyApplication.getContext())) ? "" : SystemUtil.getDeviceId(MyApplication.getContext()))
                    .addQueryParameter("token", userinfo != null?userinfo.getToken():"")
                    .addQueryParameter("version", SystemUtil.getSystemVersion());
            newRequest = oldRequest.newBuilder()
                    .method(oldRequest.method(), oldRequest.body())
                    .url(builderUrl.build())
                    .build();

        }
        long startNs = System.nanoTime();
        Response response = chain.proceed(newRequest);
        long endNs = System.nanoTime();
        //日志中不输出token
        HttpUrl loggedUrl = response.request().url().newBuilder().removeAllQueryParameters("token").build();
        // Elapsed nanoseconds divided by 1e6 give milliseconds, so 12,345,678 ns is logged as
        // 12.3ms.
        Log.w(TAG, String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                loggedUrl, (endNs - startNs) / 1e6d, headersForLog(response.headers())));

        //再重写返回的response，否则会error closed
        ResponseBody body = response.body();
        MediaType mediaType = body.contentType();
        // string() reads and closes the body, and an OkHttp response body can be read only once. A
        // fresh body with the same content and media type is therefore returned for the callers
        // downstream.
        String content = body.string();
        Log.w(TAG, "response body:" + content.length() + " chars, " + mediaType);
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }

    //输出响应头，不输出cookie的值
    private static String headersForLog(Headers headers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < headers.size(); i++) {
            String name = headers.name(i);
            sb.append(name).append(": ")
                    .append("Set-Cookie".equalsIgnoreCase(name) ? "***" : headers.value(i))
                    .append('\n');
        }
        return sb.toString();
    }

    //把RequestBody转成字符串
    private static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null)
                request.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            // A failed write returns this fixed text, which the callers above then use as the body
            // text.
            return "did not work";
        }
    }
}
