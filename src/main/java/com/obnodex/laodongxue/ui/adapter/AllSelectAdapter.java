/*
 * Shows filter choices as one list of title rows and value chips, followed by a footer row with
 * reset and confirm buttons. Each row's kind comes from its bean's type, and the footer is forced
 * onto the extra last row. Chip taps change the chosen state held by the parent adapter. The
 * footer reads the same state: reset clears it, and confirm gathers the chosen beans for groups 1
 * to 3 into a map for the listener.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.http.bean.GridItemBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 过滤筛选
 */
public class AllSelectAdapter extends ChoiceGridAdapter {

    /**
     * Both footer buttons call this directly, so it has to be set before the footer can be tapped.
     */
    private OnSureClickListener onSureClickListener;

    /**
     * Replaces the backing list and redraws every row; the footer is always added, so six beans
     * give seven rows.
     */
    public void setmServiceList(List<GridItemBean> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = null;
        // Type 0 builds a value chip, 5 the footer, and every other type a title row.
        switch (viewType) {
            case 0:
                inflate = View.inflate(parent.getContext(), R.layout.item_select_value, null);
                return new ServiceHolder(inflate);
            case 5:
                inflate = View.inflate(parent.getContext(), R.layout.item_select_foot, null);
                return new FootViewHolder(inflate);
            default:
                inflate = View.inflate(parent.getContext(), R.layout.item_select_title, null);
                return new TitleViewHolder(inflate);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // the last row is the footer with the reset and confirm buttons
        if (position == getItemCount() - 1) return 5;
        // Positions before the footer index straight into mData, because the footer is the only
        // extra row and it sits last.
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ServiceHolder) {
            final GridItemBean data = mData.get(position);
            ServiceHolder serviceHolder = (ServiceHolder) holder;
            serviceHolder.tvSelect.setText(data.getName());
            if (data.isChoice()) {
                serviceHolder.tvSelect.setBackgroundResource(R.drawable.bg_tv_select);
                serviceHolder.tvSelect.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                serviceHolder.tvSelect.setBackgroundResource(R.drawable.bg_tv_unselect);
                serviceHolder.tvSelect.setTextColor(Color.parseColor("#444444"));
            }
            serviceHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A chosen chip is unset here and every row redrawn; an unchosen one goes to
                    // chageStatus with the position captured when the row was bound.
                    if (data.isChoice()) {
                        data.setChoice(false);
                        notifyDataSetChanged();
                    } else {
                        chageStatus(position);
                    }

                }
            });


        } else if (holder instanceof TitleViewHolder) {
            // The title in the first row gets no divider, so no line sits above the list.
            if (position == 0) {
                ((TitleViewHolder) holder).view.setVisibility(View.GONE);
            } else {
                ((TitleViewHolder) holder).view.setVisibility(View.VISIBLE);
            }
            ((TitleViewHolder) holder).tvTitle.setText(mData.get(position).getTitle());

        } else if (holder instanceof FootViewHolder) {

            ((FootViewHolder) holder).tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choices are cleared before the listener hears of the reset.
                    clearChoice();
                    onSureClickListener.onReset();
                }
            });
            ((FootViewHolder) holder).tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Keys are the group numbers 1, 2 and 3, and a group with nothing chosen gets
                    // no key.
                    Map<Integer, GridItemBean> map = new HashMap<>();

                    List<GridItemBean> multiChoiceItem1 = getMultiChoiceItem(1);
                    List<GridItemBean> multiChoiceItem2 = getMultiChoiceItem(2);
                    List<GridItemBean> multiChoiceItem3 = getMultiChoiceItem(3);

                    // Each loop only ever stores the first element, so the loop just decides
                    // whether the key exists: if group 1 yields [A, B] the map holds 1 mapped to
                    // A, and an empty list leaves key 1 out.
                    for (int i = 0; i < multiChoiceItem1.size(); i++) {
                        map.put(1, multiChoiceItem1.get(0));
                    }

                    for (int i = 0; i < multiChoiceItem3.size(); i++) {
                        map.put(3, multiChoiceItem3.get(0));
                    }

                    for (int i = 0; i < multiChoiceItem2.size(); i++) {
                        map.put(2, multiChoiceItem2.get(0));
                    }

                    onSureClickListener.onSure(map);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so an empty list still yields one row, with the footer at
        // position 0.
        return mData.size() + 1;
    }

    /**
     * ButterKnife.bind fills the annotated field through the generated binding class.
     */
    public static class ServiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_select)
        AppCompatTextView tvSelect;

        public ServiceHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a group title and the divider line above it.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_line)
        View view;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_select_reset)
        TextView tvReset;
        @BindView(R.id.tv_select_sure)
        TextView tvSure;

        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Receives the confirm result as a map from group number to chosen bean, and a call after the
     * choices have been reset.
     */
    public interface OnSureClickListener {
        void onSure(Map<Integer, GridItemBean> map);

        void onReset();

    }
}
