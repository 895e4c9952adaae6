/*
 * Adds nothing to SwitchCompat; it only gives layouts a name for it in this package.
 */
package com.obnodex.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关按钮：可选中的滑动开关，状态变化用 setOnCheckedChangeListener 监听。
 */
public final class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
