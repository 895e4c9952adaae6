package com.obnodex.laodongxue.helper;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Passes the activity's lifecycle on to a WebView it holds.
 */
public final class WebViewLifecycleUtils {

    private WebViewLifecycleUtils() {
    }

    public static void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Detaches the WebView from its parent, stops it and frees it.
     */
    public static void onDestroy(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
