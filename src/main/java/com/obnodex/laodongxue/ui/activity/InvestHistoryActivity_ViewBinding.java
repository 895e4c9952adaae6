/*
 * Binds InvestHistoryActivity's RecyclerView field to rv_invest_history when constructed and
 * clears it on unbind; no click handlers are bound.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class InvestHistoryActivity_ViewBinding implements Unbinder {
    private InvestHistoryActivity target;

    @UiThread
    public InvestHistoryActivity_ViewBinding(InvestHistoryActivity target) {
        // Searches from the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvestHistoryActivity_ViewBinding(InvestHistoryActivity target, View source) {
        this.target = target;

        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_invest_history, "field 'rvHistory'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InvestHistoryActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHistory = null;
    }
}
