// Stand-in for com.shuyu.gsyvideoplayer.listener.LockClickListener (GSYVideoPlayer, library not served here):
// only the members this app calls or overrides.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * 全屏锁定按钮点击，lock 为点击后是否处于锁定
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
