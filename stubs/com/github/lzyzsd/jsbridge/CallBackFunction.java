// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (library not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
