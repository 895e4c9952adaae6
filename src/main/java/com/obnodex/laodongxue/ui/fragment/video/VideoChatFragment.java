/*
 * Live-video chat panel that uses the shared default WebSocket connection. initView starts a
 * two-second poll that waits for the socket to connect, then registers socketListener and sends a
 * type "2" request carrying the live and user ids from the arguments. The send button posts type
 * "1" messages. Incoming text frames are parsed as GetChatBean and either appended to list, which
 * VideoChatAdapter shows, or passed to the host activity as countdown or stop calls. Soft-keyboard
 * events resize llChat so the input bar stays above the keyboard, and onDestroy stops the poll,
 * removes the listener and disconnects.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.helper.SoftKeyBoardListener;
import com.obnodex.laodongxue.http.bean.GetChatBean;
import com.obnodex.laodongxue.http.bean.KeyBean;
import com.obnodex.laodongxue.ui.activity.CopyActivity;
import com.obnodex.laodongxue.ui.activity.VideoPlayOnlineActivity;
import com.obnodex.laodongxue.ui.activity.VideoPseudoLiveActivity;
import com.obnodex.laodongxue.ui.adapter.VideoChatAdapter;
import com.obnodex.widget.SendCountdownView;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.response.ErrorResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class VideoChatFragment extends MyLazyFragment<CopyActivity> {

    private static final String TAG = "VideoPlayOnlineActivity";
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_send)
    SendCountdownView btnSend;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.ll_chat_et)
    LinearLayout llChatEt;
    /**
     * Chat messages in arrival order; the adapter is given this same list, and onMessage appends
     * to it before handing it back through setNewData.
     */
    List<GetChatBean> list = new ArrayList<>();
    private VideoChatAdapter adapter;
    /**
     * VideoChatAdapter receives this instance when it is constructed, so setUserList refills it in
     * place instead of replacing it, and the adapter's reference stays current.
     */
    private List<KeyBean.UserListBean> userListBeans = new ArrayList<>();

    /**
     * Stores both ids under the "liveid" and "userid" keys that the poll, the send button and
     * onConnected read back through getArguments; a fragment created without this factory has no
     * arguments to read.
     */
    public static VideoChatFragment newInstance(String liveID, String userID) {
        VideoChatFragment videoChatFragment = new VideoChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveid", liveID);
        bundle.putString("userid", userID);
        videoChatFragment.setArguments(bundle);
        return videoChatFragment;
    }

    /**
     * The caller's list is copied, so later changes to it don't reach the adapter; nothing here
     * refreshes rows that are already drawn.
     */
    public void setUserList(List<KeyBean.UserListBean> userListBeans) {
        this.userListBeans.clear();
        this.userListBeans.addAll(userListBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_chat;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initData() {
    }

    Handler handler = new Handler();
    /**
     * Runs every two seconds until the default socket reports connected. On the first connected
     * run it attaches socketListener and sends the type "2" request itself, because the listener
     * wasn't registered when that connection opened and so its onConnected can't fire for it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (WebSocketHandler.getDefault().isConnect()) {
                WebSocketHandler.getDefault().addListener(socketListener);
                GetChatBean getChatBean = new GetChatBean();
                getChatBean.setLiveid(getArguments().getString("liveid"));
                getChatBean.setUserid(getArguments().getString("userid"));
                getChatBean.setType("2");
                WebSocketHandler.getDefault().send(new Gson().toJson(getChatBean));
                // Drops any still-queued run of this runnable; the connected branch doesn't
                // repost, so polling ends here.
                handler.removeCallbacks(runnable);
            } else {
                handler.postDelayed(this, 2 * 1000);
            }
        }
    };

    @Override

    protected void initView() {
        // The countdown itself starts only when the server echoes this user's own message back,
        // not when the button is pressed.
        btnSend.setTotalTime(5);
        handler.postDelayed(runnable, 2 * 1000);
        rvChat.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares list and userListBeans by reference, which is why both are only ever
        // changed in place.
        adapter = new VideoChatAdapter(list, userListBeans);
        rvChat.setAdapter(adapter);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box shows a toast and sends nothing; whitespace-only text is not empty
                // to TextUtils.isEmpty and is sent.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    toast("请输入内容");
                    return;
                }
                GetChatBean getChatBean = new GetChatBean();
                getChatBean.setLiveid(getArguments().getString("liveid"));
                getChatBean.setUserid(getArguments().getString("userid"));
                getChatBean.setType("1");
                // addtime is whole seconds as a string, so 12345678 ms becomes "12345". The input
                // isn't cleared here; onMessage clears it when the echo arrives, so a message that
                // never comes back stays in the box.
                getChatBean.setAddtime((System.currentTimeMillis() / 1000) + "");
                getChatBean.setNews(etContent.getText().toString());
                WebSocketHandler.getDefault().send(new Gson().toJson(getChatBean));
            }
        });
        // On show llChat grows from 0 to the keyboard height plus the input bar; for example, a
        // 600 px keyboard and a 120 px bar give 0 to 720. On hide it shrinks from 600 back to 120,
        // which leaves only the bar.
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // 键盘显示 获取键盘高度
                startAnimator(0, height + llChatEt.getHeight());
            }

            @Override
            public void keyBoardHide(int height) {
                // 键盘隐藏
                startAnimator(height, llChatEt.getHeight());
            }
        });
    }

    /**
     * llChat动画
     * startHeight 动画开始高度
     * endHeight 动画结束高度
     */
    public void startAnimator(int startHeight, int endHeight) {
        // Animates llChat's layout height between the two values over 100 ms, setting the height
        // and requesting layout on every frame; each call makes a new animator, so a show and a
        // hide fired close together run side by side.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatorValue = (int) animation.getAnimatedValue();
                llChat.getLayoutParams().height = animatorValue;
                llChat.requestLayout();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                llChat.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setDuration(100);
        valueAnimator.start();
    }

    /**
     * This listener is attached only after the poll sees a live connection, and onDestroy removes
     * it.
     */
    private SocketListener socketListener = new SimpleListener() {

        /**
         * Socket连接成功回调
         */
        @Override
        public void onConnected() {
            // Sends the same type "2" request as the poll; it runs for connections that open after
            // registration, such as a reconnect.
            Log.e(TAG, "onConnected");
            GetChatBean getChatBean = new GetChatBean();
            getChatBean.setLiveid(getArguments().getString("liveid"));
            getChatBean.setUserid(getArguments().getString("userid"));
            getChatBean.setType("2");
            WebSocketHandler.getDefault().send(new Gson().toJson(getChatBean));
        }

        /**
         * Socket连接失败回调
         *
         * @param e 异常
         */
        @Override
        public void onConnectFailed(Throwable e) {
            if (e != null) {
                Log.e(TAG, "onConnectFailed:" + e.toString());
            } else {
                Log.e(TAG, "onConnectFailed:null");
            }
        }

        /**
         * Socket断开连接回调
         */
        @Override
        public void onDisconnect() {
            Log.e(TAG, "onDisconnect");
        }

        /**
         * 发送数据出错时回调，{@link ErrorResponse}
         *
         * @param error 错误信息
         */
        @Override
        public void onSendDataError(ErrorResponse error) {
            Log.e(TAG, "onSendDataError:" + error.toString());
            // The error is logged first and released afterwards; it isn't read again after
            // release.
            error.release();
        }

        /**
         * 当接收到字符串时，通过此方法回调
         *
         * @param text         返回的数据
         * @param originalData 基本用不到
         */
        @Override
        public <T> void onMessage(String text, T originalData) {
            Log.e(TAG, "onMessage(String, T):" + text);
            Gson gson = new Gson();
            // This is null once the fragment is detached, which is why the branches below check
            // it. The host is either live screen: VideoPlayOnlineActivity or VideoPseudoLiveActivity.
            final FragmentActivity host = getActivity();
            final GetChatBean chatBean = gson.fromJson(text, GetChatBean.class);
            // Dispatch on the parsed item type: 1 is a chat line, 16 and 64 schedule the host's
            // countdown, 32 stops the host's online state, and any other value is only logged.
            switch (chatBean.getItemType()) {
                case 1:
                    // A userid equal to this user's id is the server echo of our own message. It
                    // clears the input and starts the send cooldown.
                    if (getArguments().getString("userid").equals(chatBean.getUserid())){
                        // This user's own messages get type "2" before they enter list, so the
                        // adapter sees them with that type, while other users' lines keep the
                        // server's value.
                        chatBean.setType("2");
                        etContent.setText("");
                        btnSend.startCountDown();
                    }
                    // Messages from every sender are appended; setNewData gets the same list back,
                    // and the view jumps to the newest row.
                    list.add(chatBean);
                    adapter.setNewData(list);
                    rvChat.scrollToPosition(list.size() - 1);
                    break;
                case 16:
                case 64:
                    if (host!=null){
                        try {
                            // The host call runs 6000 ms later on a new Handler; host was captured
                            // when the frame arrived, so the delayed call still targets that
                            // activity even if the fragment detaches in the meantime.
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (host instanceof VideoPlayOnlineActivity) {
                                        ((VideoPlayOnlineActivity) host).startCountDown();
                                    } else if (host instanceof VideoPseudoLiveActivity) {
                                        ((VideoPseudoLiveActivity) host).startCountDown();
                                    }
                                }
                            }, 6000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case 32:
                    // Unlike 16 and 64, stopOnLine is called at once; a host of any other type is
                    // ignored.
                    if (host!=null) {
                        if (host instanceof VideoPlayOnlineActivity) {
                            ((VideoPlayOnlineActivity) host).stopOnLine();
                        } else if (host instanceof VideoPseudoLiveActivity) {
                            ((VideoPseudoLiveActivity) host).stopOnLine();
                        }
                    }
                    break;
                default:
                    Log.e(TAG, "onMessage: chatItemBean.getItemType()未知！！！");
            }
        }

        /**
         * 当接收到bytes时，通过此方法回调
         *
         * @param bytes        返回的数据
         * @param originalData 基本用不到
         */
        @Override
        public <T> void onMessage(ByteBuffer bytes, T originalData) {
            // Binary frames are logged and otherwise dropped.
            Log.e(TAG, "onMessage(ByteBuffer, T):" + bytes);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection poll is dropped and the listener removed before disconnecting, so no
        // callbacks reach the views of a destroyed fragment. Disconnecting affects every user of
        // the default handler.
        handler.removeCallbacks(runnable);
        WebSocketHandler.getDefault().removeListener(socketListener);
        WebSocketHandler.getDefault().disConnect();
    }
}
