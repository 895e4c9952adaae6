/*
 * Lists strings in rows built from the layout passed to the constructor; convert writes nothing,
 * so every row shows the layout as inflated.
 */
package com.obnodex.laodongxue.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class CopyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;

    public CopyAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
