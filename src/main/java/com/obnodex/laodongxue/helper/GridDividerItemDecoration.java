package com.obnodex.laodongxue.helper;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a GridLayoutManager: cells that take one column get a gap on
 * the sides and above; items spanning the whole row (headings, footers) get none.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)
                || !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.getSpanSize() >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Each column gives up the same width, so the cells stay equally wide.
        int column = lp.getSpanIndex();
        int left = mSpace - column * mSpace / spanCount;
        int right = (column + 1) * mSpace / spanCount;
        outRect.set(left, mSpace, right, 0);
    }
}
