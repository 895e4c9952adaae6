package com.obnodex.lelink;

import com.obnodex.lelink.bean.MessageDeatail;

/**
 * 投屏状态回调（主线程），action 为下面的状态码
 */
public interface IUIUpdateListener {

    /** 连接成功，obj 为接收端 */
    int STATE_CONNECT_SUCCESS = 10;
    /** 开始/继续播放 */
    int STATE_PLAY = 20;
    /** 暂停 */
    int STATE_PAUSE = 21;
    /** 停止 */
    int STATE_STOP = 23;
    /** 跳转完成，obj 为位置（秒） */
    int STATE_SEEK = 24;
    /** 进度，obj 为 long[]{时长, 位置}（秒） */
    int STATE_POSITION_UPDATE = 25;
    /** 出错 */
    int STATE_PLAY_ERROR = 26;
    /** 加载中 */
    int STATE_LOADING = 27;

    void onUpdate(int action, MessageDeatail mMessageDetail);
}
