// Stand-in for com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (GSYVideoPlayer, library not served here):
// only the members this app calls or overrides.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放器回调：objects 依次为标题与播放器本身
 */
public interface VideoAllCallBack {

    /** 视频已准备好（开始播放前） */
    void onPrepared(String url, Object... objects);

    /** 播放到结尾 */
    void onAutoComplete(String url, Object... objects);

    /** 退出全屏 */
    void onQuitFullscreen(String url, Object... objects);
}
