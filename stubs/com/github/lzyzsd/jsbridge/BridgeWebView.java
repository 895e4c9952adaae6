// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (library not served here): only the members this app
// calls. A WebView with a bridge: the page calls WebViewJavascriptBridge.callHandler(name, data, callback),
// which reaches the handler registered here on the main thread, and the handler's CallBackFunction answers
// into the page's callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    static final String SCHEME = "yy:";
    private static final String JS_NAME = "AndroidJsBridge";
    // 页面一侧的桥：回调按 id 存放，数据一律以字符串传递
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},seq=0;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}"
            + JS_NAME + ".call(n,str(d),id);},"
            + "_answer:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsInterface(), JS_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** 页面侧调用：在 JavaBridge 线程上，转到主线程处理 */
    public final class JsInterface {

        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            mMain.post(() -> {
                BridgeHandler handler = mHandlers.get(name);
                // A call for a name with no registered handler is dropped here, and the page's
                // callback never runs. The library's BridgeWebView instead hands such calls to its
                // default handler.
                if (handler == null) {
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackId != null && !callbackId.isEmpty()) {
                        // 回答可能来自后台线程，页面只能在主线程上调用
                        mMain.post(() -> evaluateJavascript("WebViewJavascriptBridge._answer("
                                + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null));
                    }
                });
            });
        }
    }
}
