package com.obnodex.laodongxue.helper;

import android.content.Context;

public final class DimensUtils {

    private DimensUtils() {
    }

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
