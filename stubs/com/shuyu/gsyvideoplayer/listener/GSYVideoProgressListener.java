// Stand-in for com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener (GSYVideoPlayer, library not served
// here): only the members this app calls or overrides.
package com.shuyu.gsyvideoplayer.listener;

/**
 * 播放进度：progress 与 secProgress 为百分比，currentPosition 与 duration 为毫秒
 */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
