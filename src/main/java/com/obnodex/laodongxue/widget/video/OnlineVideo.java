/*
 * A standard GSY video player that inflates its own layout and keeps the bottom progress bar
 * hidden in the base player's clear states and when all widgets are hidden. Each override calls
 * the base method first, then hides the bar, so the base player's own visibility choice for it is
 * replaced.
 */
package com.obnodex.laodongxue.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.obnodex.laodongxue.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OnlineVideo extends StandardGSYVideoPlayer {


    public OnlineVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public OnlineVideo(Context context) {
        super(context);
    }

    public OnlineVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }
    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        // Must run after super, or the base call could show the bar again; INVISIBLE still keeps
        // its layout space.
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }
    @Override
    public int getLayoutId() {
        // Supplies the online_video layout in place of the base player's default one.
        return R.layout.online_video;
    }

}
