// Stand-in for com.zhangke.websocket.SocketListener (library not served here): only the members this app calls.
package com.zhangke.websocket;

import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;

/** 连接事件与收到的消息，都在主线程回调 */
public interface SocketListener {

    void onConnected();

    void onConnectFailed(Throwable e);

    void onDisconnect();

    void onSendDataError(ErrorResponse errorResponse);

    /** originalData：收到的原始数据（即 message 本身） */
    <T> void onMessage(String message, T originalData);

    <T> void onMessage(ByteBuffer bytes, T originalData);
}
