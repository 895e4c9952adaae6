/*
 * A text button that ticks once a second while it is the Runnable it posts: startCountDown
 * disables the view and runs the first tick at once, so the full total shows immediately. Each
 * run() shows the remaining seconds through formatTime, decrements, and reposts itself after 1000
 * ms. When the count reaches zero, resetState restores the saved text and re-enables the view.
 * Because the view is its own Runnable, removeCallbacks(this) cancels any pending tick before a
 * restart or a reset.
 */
package com.obnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.obnodex.laodongxue.R;

/**
 * 倒计时按钮：startCountDown() 后不可点，每秒显示剩余秒数（如 "60秒"），
 * 数完或 resetState() 后恢复原来的文字并可再点。
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private int mTotalTime;
    private int mCurrentTime;
    private CharSequence mRecordText;
    private boolean mCounting;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);
        mTotalTime = array.getInt(R.styleable.CountdownView_totalTime, 60);
        array.recycle();
    }

    /**
     * 倒计时的总秒数
     */
    public void setTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public void startCountDown() {
        // Save the text only on the first start; restarting mid-count would otherwise save a tick
        // such as "45秒" as the text to restore.
        if (!mCounting) {
            mRecordText = getText();
            mCounting = true;
        }
        removeCallbacks(this);
        setEnabled(false);
        mCurrentTime = mTotalTime;
        run();
    }

    /**
     * 停止倒计时，恢复原来的文字和可点状态
     */
    public void resetState() {
        removeCallbacks(this);
        if (mCounting) {
            mCounting = false;
            setText(mRecordText);
        }
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentTime <= 0) {
            resetState();
            return;
        }
        setText(formatTime(mCurrentTime));
        mCurrentTime--;
        postDelayed(this, 1000);
    }

    /**
     * 倒计时中显示的文字
     */
    protected CharSequence formatTime(int second) {
        return second + "秒";
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口就停掉，免得一直不可点
        if (mCounting) {
            resetState();
        }
        super.onDetachedFromWindow();
    }
}
