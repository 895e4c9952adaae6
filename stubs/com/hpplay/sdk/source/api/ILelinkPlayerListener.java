// Stand-in for com.hpplay.sdk.source.api.ILelinkPlayerListener (Lebo TV-casting SDK, not served here):
// only the members this app's lelink code uses.
package com.hpplay.sdk.source.api;

/**
 * 接收端的播放状态；位置与时长为秒
 */
public interface ILelinkPlayerListener {

    void onLoading();

    void onStart();

    void onPause();

    void onStop();

    void onSeekComplete(int position);

    void onError(int what, int extra);

    void onPositionUpdate(long duration, long position);
}
