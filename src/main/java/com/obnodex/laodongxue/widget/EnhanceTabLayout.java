/*
 * Wraps a TabLayout built in code that fills this frame, with fixed equal-width tabs and its own
 * indicator hidden so each tab's custom view gives the look. Tabs are added one at a time from a
 * title. setupWithViewPager links only tab taps to page changes; anything else goes through
 * getTabLayout.
 */
package com.obnodex.laodongxue.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnodex.laodongxue.R;

/**
 * 文字 + 短指示条样式的 Tab 栏，内部是一个 TabLayout。
 * Tab 用 addTab 逐个加（setupWithViewPager 不会按适配器重建 Tab），
 * 页面滑动同步 Tab 由调用方用 getTabLayout() 挂 TabLayoutOnPageChangeListener。
 */
public final class EnhanceTabLayout extends FrameLayout {

    private final TabLayout mTabLayout;

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // 用 Tab 自己的指示条，不要 TabLayout 的
        mTabLayout.setSelectedTabIndicatorHeight(0);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addTab(String title) {
        // Inflating against mTabLayout without attaching gives the item layout parameters suited
        // to the tab strip; setCustomView then adds it to the tab.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.enhance_tab_item, mTabLayout, false);
        ((TextView) view.findViewById(R.id.tv_tab_text)).setText(title);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(view));
    }

    /**
     * 点 Tab 切换到对应页面
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Each call adds another listener, so calling it for two pagers makes one tap change the
        // page on both.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
