// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (library not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** 处理页面发来的一次调用；function 把回答送回页面 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
