// Stand-in for com.shuyu.gsyvideoplayer.utils.OrientationUtils (GSYVideoPlayer, library not served here):
// only the members this app calls. The real one also follows the device's orientation sensor while enabled;
// the stand-in has no sensor: it keeps the enabled flag and turns the activity when asked.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 播放页的横竖屏切换
 */
public class OrientationUtils {

    private final Activity mActivity;

    private boolean mEnable = true;

    /**
     * 是否由这里转成了横屏
     */
    private boolean mLand = false;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        mActivity = activity;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 点击全屏：竖屏转横屏，横屏转回竖屏
     */
    public void resolveByClick() {
        mLand = !mLand;
        mActivity.setRequestedOrientation(mLand ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 横屏时转回竖屏
     */
    public void backToProtVideo() {
        if (mLand) {
            mLand = false;
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 不再跟随转动
     */
    public void releaseListener() {
        mEnable = false;
    }
}
