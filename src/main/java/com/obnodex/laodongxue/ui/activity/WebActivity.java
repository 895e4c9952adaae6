/*
 * Shows a web page in a BridgeWebView and connects it to the app. start() packs the address and an
 * optional course id into the intent. initView configures the view and registers the bridge
 * handlers, and initData loads the page or shows the error view when there is no address.
 * WebClient sends non-web links to the system and, with ChromeClient, drives the progress bar;
 * ChromeClient also updates the title and passes fullscreen video to showCustomView and
 * hideCustomView. mCustomView is the shared state that back presses and those methods use to tell
 * whether a video is fullscreen.
 */
package com.obnodex.laodongxue.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyActivity;
import com.obnodex.laodongxue.helper.WebViewLifecycleUtils;
import com.obnodex.laodongxue.http.JumpToPlayActivityUtil;
import com.obnodex.laodongxue.http.bean.CourseSignUpBean;

/**
 * 网页（课程详情、协议、消息等）：带加载进度，页面里的视频可全屏播放，返回键先在页面里后退。
 * 课程页通过 JsBridge 把购买和上课交给 App，见 {@link #registerHandlers()}。
 */
public final class WebActivity extends MyActivity {

    /**
     * These views are used without null checks in initView and in both clients, so they must be
     * set before initView runs.
     */
    ProgressBar mProgressBar;
    BridgeWebView mBridgeWebview;
    FrameLayout flVideoContainer;

    /** 打开的网页地址 */
    private String mUrl;
    /** 课程 id（课程页才有） */
    private String mCid;

    /** 正在全屏播放的视频 */
    private View mCustomView;
    /**
     * Kept so hideCustomView can tell the WebView that fullscreen has ended; it is cleared once
     * called.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    public static void start(Context context, String url) {
        // A null course id leaves the "cid" extra null, so mCid stays null.
        start(context, url, null);
    }

    public static void start(Context context, String url, String cid) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("cid", cid);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        WebSettings settings = mBridgeWebview.getSettings();
        // DOM storage lets pages use localStorage. Wide viewport together with overview mode fits
        // wide pages to the screen width.
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 课程页里的视频点一下就能播
        settings.setMediaPlaybackRequiresUserGesture(false);

        // WebClient keeps BridgeWebViewClient as its base so the bridge's message URLs are still
        // handled and the registered handlers can be reached.
        mBridgeWebview.setWebViewClient(new WebClient(mBridgeWebview));
        mBridgeWebview.setWebChromeClient(new ChromeClient());
        registerHandlers();
    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        mCid = getIntent().getStringExtra("cid");
        // With no address, the error view is shown and nothing loads. onError then does nothing
        // either, because it checks mUrl.
        if (TextUtils.isEmpty(mUrl)) {
            showError();
            return;
        }
        mBridgeWebview.loadUrl(mUrl);
    }

    /** 加载失败时点击重试 */
    @Override
    public void onError() {
        if (!TextUtils.isEmpty(mUrl)) {
            showComplete();
            mBridgeWebview.reload();
        }
    }

    /**
     * 页面用 WebViewJavascriptBridge.callHandler(name, data) 调用：
     * <ul>
     * <li>"buyCourse"：data 是订单的 JSON（CourseSignUpBean 的字段：trade_no、title、img、price、
     * teacher、classhour、username，可带 url、cid，缺了用本页的），打开确认订单界面；没登录先去登录</li>
     * <li>"playVideo"：data 是课时的 tid（字符串），打开点播界面</li>
     * <li>"playKey"：data 是课时的访问 key（字符串），按它的类型打开直播、回放等界面</li>
     * </ul>
     */
    private void registerHandlers() {
        mBridgeWebview.registerHandler("buyCourse", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // When the user is not logged in, only the login screen opens and data is
                // discarded, so the page has to call buyCourse again afterwards.
                if (!isLogin()) {
                    startActivity(LoginActivity.class);
                    return;
                }
                CourseSignUpBean course = parseCourse(data);
                if (course == null) {
                    toast("订单信息有误");
                    return;
                }
                Intent intent = new Intent(WebActivity.this, CourseOrderActivity.class);
                intent.putExtra("course", course);
                // url and cid come from the parsed bean, which parseCourse has already filled from
                // this page wherever the JSON lacked them.
                intent.putExtra("url", course.getUrl());
                intent.putExtra("cid", course.getCid());
                startActivity(intent);
            }
        });
        mBridgeWebview.registerHandler("playVideo", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // An empty tid is ignored without any message.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                Intent intent = new Intent(WebActivity.this, VideoPlayActivity.class);
                intent.putExtra("tid", data);
                startActivity(intent);
            }
        });
        mBridgeWebview.registerHandler("playKey", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!TextUtils.isEmpty(data)) {
                    JumpToPlayActivityUtil.jumpToOtherPlayer(WebActivity.this, data);
                }
            }
        });
    }

    /**
     * 页面给的订单 JSON 转成 CourseSignUpBean；没带课程网页和课程 id 时补上本页的，
     * 付款后 OrderPayStatusActivity 要靠它们回到这个课程页
     */
    private CourseSignUpBean parseCourse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // A non-object value such as "[1]" makes getAsJsonObject throw IllegalStateException,
            // and malformed text throws JsonSyntaxException. Both end as null and the order-error
            // toast.
            JsonObject json = new JsonParser().parse(data).getAsJsonObject();
            // A key that holds JSON null is replaced as well. For example,
            // {"trade_no":"1","url":null} on a page with cid 7 becomes
            // {"trade_no":"1","url":mUrl,"cid":"7"}.
            if (!json.has("url") || json.get("url").isJsonNull()) {
                json.addProperty("url", mUrl);
            }
            // cid is added only when this page has one; with mCid null, the bean's cid stays
            // unset.
            if ((!json.has("cid") || json.get("cid").isJsonNull()) && mCid != null) {
                json.addProperty("cid", mCid);
            }
            return new Gson().fromJson(json, CourseSignUpBean.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video, then steps back in the page history, and only then
        // closes the screen.
        if (mCustomView != null) {
            hideCustomView();
        } else if (mBridgeWebview != null && mBridgeWebview.canGoBack()) {
            mBridgeWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WebViewLifecycleUtils.onResume(mBridgeWebview);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before super.onPause, while in onResume it is resumed after
        // super.onResume.
        WebViewLifecycleUtils.onPause(mBridgeWebview);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 先释放 WebView，基类的 onDestroy 会解绑控件
        WebViewLifecycleUtils.onDestroy(mBridgeWebview);
        super.onDestroy();
    }

    /**
     * 页面里的视频全屏：把视频画面放进 flVideoContainer，横屏、隐藏状态栏
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one fullscreen view is allowed at a time, so a second request is declined at once
        // by calling its own callback.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        flVideoContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        flVideoContainer.setVisibility(View.VISIBLE);
        // FLAG_FULLSCREEN hides the status bar, and the sensor can then switch between the two
        // landscape directions.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    private void hideCustomView() {
        if (mCustomView == null) {
            return;
        }
        flVideoContainer.removeView(mCustomView);
        flVideoContainer.setVisibility(View.GONE);
        mCustomView = null;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This always returns to portrait, whatever the orientation was before fullscreen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The callback is told last, after the view has been removed, so the WebView can take the
        // video back.
        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    private final class WebClient extends BridgeWebViewClient {

        WebClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bridge's own message URLs are consumed by super.
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            // http and https pages load in this WebView; returning false lets it navigate.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            // tel:、mailto: 等交给系统
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                toast("无法打开该链接");
            }
            // Other schemes are always consumed, even when no app can open them, so the WebView
            // never tries to load them itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            // The bar hides at 100; onPageFinished hides it too, whichever happens first.
            mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // 没有 <title> 的页面会把地址当标题，这时保留原标题
            String url = view.getUrl();
            // For example, for a page at .../list.html the title "list.html" is contained in the
            // URL and is skipped, while "Course list" replaces the title.
            if (!TextUtils.isEmpty(title) && (url == null || !url.contains(title))) {
                setTitle(title);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            hideCustomView();
        }
    }
}
