/*
 * Shows grade headers and options in one grid, colours each option from its choice flag, and
 * toggles it on tap. Tapping a chosen option clears just that option and reports -1. Tapping any
 * other option calls the base chageStatus so its group keeps a single choice, then reports the
 * position. setmServiceList replaces the data wholesale and refreshes everything.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.http.bean.GridItemBean;

import java.util.List;

/**
 * 年级选择：标题行占一整行，年级三个一行，只能选一个。
 * 每次选中或取消都通过 OnSureClickListener 告诉调用方（取消时是 -1）。
 */
public final class SelectClassAdapter extends ChoiceGridAdapter {

    private OnSureClickListener onSureClickListener;

    public void setmServiceList(List<GridItemBean> list) {
        // The caller's list object becomes mData, so changes the caller later makes to it show
        // here after the next refresh.
        mData = list;
        notifyDataSetChanged();
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 是可选的年级，其他是标题
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 gets the option layout; every nonzero type, whatever its group number, gets
        // the title layout.
        if (viewType == 0) {
            return new ValueHolder(View.inflate(parent.getContext(), R.layout.item_select_value, null));
        }
        return new TitleHolder(View.inflate(parent.getContext(), R.layout.item_select_title, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final GridItemBean data = mData.get(position);
        if (holder instanceof ValueHolder) {
            TextView tvSelect = ((ValueHolder) holder).tvSelect;
            tvSelect.setText(data.getName());
            // Background and text colour are set on every bind because holders are reused and must
            // not keep another item's look.
            if (data.isChoice()) {
                tvSelect.setBackgroundResource(R.drawable.bg_tv_select);
                tvSelect.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                tvSelect.setBackgroundResource(R.drawable.bg_tv_unselect);
                tvSelect.setTextColor(Color.parseColor("#444444"));
            }
            // The position is captured at bind time; the full refresh after each tap rebinds and
            // captures it again.
            final int clicked = position;
            tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deselecting clears only this item and skips chageStatus, so the group is
                    // left with nothing chosen.
                    if (data.isChoice()) {
                        data.setChoice(false);
                        notifyDataSetChanged();
                        if (onSureClickListener != null) {
                            onSureClickListener.onSure(-1);
                        }
                    } else {
                        // chageStatus clears the group, marks this item and refreshes before the
                        // listener is told.
                        chageStatus(clicked);
                        if (onSureClickListener != null) {
                            onSureClickListener.onSure(clicked);
                        }
                    }
                }
            });
        } else {
            TitleHolder titleHolder = (TitleHolder) holder;
            // 第一行的标题上面不要分隔线
            titleHolder.vLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            titleHolder.tvTitle.setText(data.getTitle());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static final class ValueHolder extends RecyclerView.ViewHolder {
        final TextView tvSelect;

        ValueHolder(View itemView) {
            super(itemView);
            tvSelect = itemView.findViewById(R.id.tv_select);
        }
    }

    private static final class TitleHolder extends RecyclerView.ViewHolder {
        final View vLine;
        final TextView tvTitle;

        TitleHolder(View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.v_line);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * position 是选中的年级在列表里的位置，-1 表示取消了选择
     */
    public interface OnSureClickListener {
        void onSure(int position);
    }
}
