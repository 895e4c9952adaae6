// Stand-in for com.zhangke.websocket.WebSocketManager (library not served here): only the members this app calls.
// One connection over org.java_websocket's client: reconnects after an unexpected close (up to the setting's
// reconnect frequency), and delivers every event to the listeners on the main thread.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WebSocketManager {

    private static final long RECONNECT_DELAY_MS = 2000;

    private final WebSocketSetting mSetting;
    private final List<SocketListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "WebSocketReconnect");
        t.setDaemon(true);
        return t;
    });
    private Client mClient;
    /** 未启动或已被主动断开：不连也不重连 */
    private boolean mStopped = true;
    private int mRetries;

    WebSocketManager(WebSocketSetting setting) {
        mSetting = setting;
    }

    public synchronized void start() {
        if (mExecutor.isShutdown()) {
            return;
        }
        mStopped = false;
        mRetries = 0;
        connect();
    }

    public synchronized boolean isConnect() {
        return mClient != null && mClient.isOpen();
    }

    public void addListener(SocketListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(SocketListener listener) {
        mListeners.remove(listener);
    }

    public void send(String text) {
        Client client;
        synchronized (this) {
            client = mClient;
        }
        try {
            if (client == null || !client.isOpen()) {
                throw new IOException("WebSocket is not connected");
            }
            client.send(text);
        } catch (Exception e) {
            // This error holds only the text and the cause; the library's ErrorResponse also
            // carries an error code, such as one for sending while not connected.
            ErrorResponse error = new ErrorResponse(text, e);
            post(l -> l.onSendDataError(error));
        }
    }

    /** 主动断开，不再重连（start 可再次连接） */
    public synchronized void disConnect() {
        mStopped = true;
        if (mClient != null) {
            mClient.close();
        }
    }

    public void destroy() {
        disConnect();
        mListeners.clear();
        mExecutor.shutdownNow();
    }

    /** 网络变化时：没连着就马上重连 */
    synchronized void onNetworkChanged() {
        if (mSetting.reconnectWithNetworkChanged() && !mStopped) {
            mRetries = 0;
            connect();
        }
    }

    private synchronized void connect() {
        if (mStopped || mExecutor.isShutdown() || (mClient != null && !mClient.mClosed)) {
            return;  // 已连接或正在连接
        }
        mClient = new Client(URI.create(mSetting.getConnectUrl()));
        mClient.setConnectionLostTimeout(mSetting.getConnectionLostTimeout());
        mClient.setDaemon(true);
        mClient.connect();
    }

    private synchronized void scheduleReconnect(Client closed) {
        if (!mStopped && closed == mClient && mRetries < mSetting.getReconnectFrequency() && !mExecutor.isShutdown()) {
            mRetries++;
            mExecutor.schedule(this::connect, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private interface Event {
        void deliver(SocketListener listener);
    }

    private void post(Event event) {
        mMain.post(() -> {
            for (SocketListener l : mListeners) {
                event.deliver(l);
            }
        });
    }

    private final class Client extends WebSocketClient {

        volatile boolean mClosed;
        private boolean mOpened;
        private Exception mError;

        Client(URI uri) {
            super(uri, mSetting.getDraft().copyInstance(), null, mSetting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            mOpened = true;
            synchronized (WebSocketManager.this) {
                mRetries = 0;
            }
            post(SocketListener::onConnected);
        }

        @Override
        public void onMessage(String message) {
            post(l -> l.onMessage(message, message));
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            post(l -> l.onMessage(bytes, bytes));
        }

        @Override
        public void onError(Exception ex) {
            mError = ex;
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            mClosed = true;
            if (mOpened) {
                post(SocketListener::onDisconnect);
            } else {
                Throwable cause = mError != null ? mError : new IOException("connect failed: " + code + " " + reason);
                post(l -> l.onConnectFailed(cause));
            }
            scheduleReconnect(this);
        }
    }
}
