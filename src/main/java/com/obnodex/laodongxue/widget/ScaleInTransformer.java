/*
 * Scales ViewPager pages by their offset from the centre, with the pivot at mid-height and on the
 * edge facing the current page, so side pages shrink toward it and keep their gap.
 */
package com.obnodex.laodongxue.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播翻页效果：当前页原大小，两边露出的页缩小到 85%，靠近中间的一侧对齐。
 */
public final class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1) {
            // 左边看不到的页
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(width);
        } else if (position <= 1) {
            // Example: at position 0.5 the scale is 0.85 + 0.5 × 0.15 = 0.925; at 0 it is 1 and at
            // ±1 it is 0.85, meeting the outer branches.
            float scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 左边的页以右边缘缩放，右边的页以左边缘缩放，保持和当前页的间距
            page.setPivotX(position < 0 ? width : (position > 0 ? 0 : width / 2f));
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(0);
        }
    }
}
