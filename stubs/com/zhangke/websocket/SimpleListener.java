// Stand-in for com.zhangke.websocket.SimpleListener (library not served here): only the members this app calls.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

/** SocketListener 的空实现，只覆盖需要的方法 */
public abstract class SimpleListener implements SocketListener {

    @Override
    public void onConnected() {
    }

    @Override
    public void onConnectFailed(Throwable e) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onSendDataError(ErrorResponse errorResponse) {
    }

    @Override
    public <T> void onMessage(String message, T originalData) {
    }

    @Override
    public <T> void onMessage(ByteBuffer bytes, T originalData) {
    }
}
