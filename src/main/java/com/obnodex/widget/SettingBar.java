/*
 * Builds its row in code instead of inflating a layout: a left label takes the free width, and a
 * right value view is sized to its content. Both are then filled from the styled attributes. Only
 * the right view is kept as a field, and setRightText and getRightText read and write it; the left
 * label cannot change after construction.
 */
package com.obnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnodex.laodongxue.R;

/**
 * 设置栏：一行，左边是名称（app:bar_leftText），右边是值（app:bar_rightText），
 * 值后面可以带一个图标（app:bar_rightIcon，如箭头）。
 */
public final class SettingBar extends LinearLayout {

    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(50));
        // Default 15 dp side padding applies only when the layout set neither side; setting either
        // one keeps the layout's values.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), 0, dp(15), 0);
        }

        TextView leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(getResources().getColor(R.color.color_444444));
        leftView.setSingleLine(true);
        // Width 0 with weight 1 gives the label all leftover width, which pushes the value view to
        // the right edge.
        addView(leftView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mRightView = new TextView(context);
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightView.setTextColor(getResources().getColor(R.color.color_999999));
        mRightView.setSingleLine(true);
        mRightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightView.setCompoundDrawablePadding(dp(5));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(array.getString(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(array.getString(R.styleable.SettingBar_bar_rightText));
        Drawable icon = array.getDrawable(R.styleable.SettingBar_bar_rightIcon);
        if (icon != null) {
            mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }
        array.recycle();
    }

    public void setRightText(CharSequence text) {
        mRightView.setText(text);
    }

    public CharSequence getRightText() {
        return mRightView.getText();
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates; at density 2.0, dp(15) gives 30.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
