// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (library not served here): only the members this app
// calls. A WebView with a two-way bridge: the page calls
// WebViewJavascriptBridge.callHandler(name, data, callback) / send(data, callback), which reaches the handler
// registered here (or the default handler) on the main thread, and the handler's CallBackFunction answers into
// the page's callback. callHandler/send from Java reach handlers the page registered with registerHandler.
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
            + "var cbs={},handlers={},seq=0,dh=null;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "function call(n,d,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}"
            + JS_NAME + ".call(n,str(d),id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){call(n,d,cb);},"
            + "send:function(d,cb){call('',d,cb);},"
            + "init:function(h){dh=h;},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "_answer:function(id,d){var cb=cbs[id];delete cbs[id];if(cb)cb(d);},"
            + "_dispatch:function(n,d,id){var h=n?handlers[n]:dh;if(!h)return;"
            + "h(d,function(r){if(id)" + JS_NAME + ".answer(id,str(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private BridgeHandler mDefaultHandler;
    private long mSeq;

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

    /** 页面调用了未注册的名字或用 send 时由它处理 */
    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatchToPage(handlerName, data, callBack);
    }

    public void send(String data) {
        send(data, null);
    }

    /** 发给页面用 init 设置的默认处理函数 */
    public void send(String data, CallBackFunction callBack) {
        dispatchToPage("", data, callBack);
    }

    private void dispatchToPage(String name, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_" + (++mSeq);
            mCallbacks.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge&&WebViewJavascriptBridge._dispatch("
                + JSONObject.quote(name) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ")", null);
    }

    /** 页面侧调用：在 JavaBridge 线程上，转到主线程处理 */
    public final class JsInterface {

        @JavascriptInterface
        public void call(String name, String data, String callbackId) {
            mMain.post(() -> {
                BridgeHandler handler = name == null || name.isEmpty() ? null : mHandlers.get(name);
                if (handler == null) {
                    handler = mDefaultHandler;
                }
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

        @JavascriptInterface
        public void answer(String callbackId, String data) {
            mMain.post(() -> {
                CallBackFunction callBack = mCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}
