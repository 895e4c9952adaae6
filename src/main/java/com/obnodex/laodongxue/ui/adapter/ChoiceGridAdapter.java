/*
 * Keeps at most one choice per group in a flat list, where a header item carries a nonzero group
 * number and the type-0 items after it belong to that group. chageStatus finds the tapped item's
 * group by walking back to the nearest header, then sweeps the list tracking the current header so
 * only that group is cleared. getMultiChoiceItem runs the same sweep to collect the chosen items
 * of one group.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.obnodex.laodongxue.http.bean.GridItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组单选网格的基类。mData 里标题项的 type 是组号（1、2、3…），
 * 它后面 type 为 0 的选项都属于这一组；每组最多选中一项。
 */
public abstract class ChoiceGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<GridItemBean> mData = new ArrayList<>();

    /**
     * 选中 position 处的选项，同组其他选项取消选中
     */
    protected void chageStatus(int position) {
        // Example: in [header 1, A, B, header 2, C], position 2 (B) walks back to index 0 and
        // gives group 1, so only A and B are cleared and C keeps its state.
        int group = getGroup(position);
        // Starts at 0, so options before any header are matched only when getGroup also found no
        // header and returned 0.
        int current = 0;
        for (GridItemBean item : mData) {
            if (item.getType() != 0) {
                current = item.getType();
            } else if (current == group) {
                item.setChoice(false);
            }
        }
        // Set after the sweep because the sweep also clears the tapped item itself.
        mData.get(position).setChoice(true);
        notifyDataSetChanged();
    }

    /**
     * 取消所有选中
     */
    protected void clearChoice() {
        for (GridItemBean item : mData) {
            item.setChoice(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 第 group 组里被选中的选项
     */
    protected List<GridItemBean> getMultiChoiceItem(int group) {
        List<GridItemBean> list = new ArrayList<>();
        int current = 0;
        for (GridItemBean item : mData) {
            if (item.getType() != 0) {
                current = item.getType();
            } else if (current == group && item.isChoice()) {
                list.add(item);
            }
        }
        return list;
    }

    /** position 处的选项所在的组号：往前找最近的标题项 */
    private int getGroup(int position) {
        // Starts at position itself, so a header position returns its own number.
        for (int i = position; i >= 0; i--) {
            int type = mData.get(i).getType();
            if (type != 0) {
                return type;
            }
        }
        return 0;
    }
}
