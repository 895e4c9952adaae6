package com.obnodex.laodongxue.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard showing and hiding by watching the visible height of the
 * activity's window: a drop of more than MIN_HEIGHT pixels is the keyboard coming up,
 * a rise of as much is it going down. Both report the keyboard's height.
 */
public final class SoftKeyBoardListener {

    private static final int MIN_HEIGHT = 200;

    private final OnSoftKeyBoardChangeListener mListener;
    private int mVisibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                onVisibleHeight(r.height());
            }
        });
    }

    private void onVisibleHeight(int height) {
        if (mVisibleHeight == 0) {
            mVisibleHeight = height;
            return;
        }
        if (mVisibleHeight - height > MIN_HEIGHT) {
            mListener.keyBoardShow(mVisibleHeight - height);
            mVisibleHeight = height;
        } else if (height - mVisibleHeight > MIN_HEIGHT) {
            mListener.keyBoardHide(height - mVisibleHeight);
            mVisibleHeight = height;
        }
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    public interface OnSoftKeyBoardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
