/*
 * Reuses CountdownView's timing and overrides only formatTime, so each tick shows the seconds
 * followed by "s".
 */
package com.obnodex.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 聊天发送按钮：发送后倒计时几秒才能再发，倒计时中显示 "5s"。
 */
public final class SendCountdownView extends CountdownView {

    public SendCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence formatTime(int second) {
        return second + "s";
    }
}
