/*
 * Binds BindSchoolActivity's text field and routes clicks on the scan icon and the edit row to its
 * onClick. It keeps both views so unbind can remove their listeners and clear the field. unbind
 * may run only once.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class BindSchoolActivity_ViewBinding implements Unbinder {
    private BindSchoolActivity target;

    private View viewBindScan;
    private View viewEdit;

    @UiThread
    public BindSchoolActivity_ViewBinding(BindSchoolActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindSchoolActivity_ViewBinding(final BindSchoolActivity target, View source) {
        this.target = target;

        View view;
        target.etBind = Utils.findRequiredViewAsType(source, R.id.et_bind, "field 'etBind'", EditText.class);
        // Both listeners pass the clicked view along, so onClick can switch on its id.
        view = Utils.findRequiredView(source, R.id.iv_bind_scan, "method 'onClick'");
        viewBindScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onClick'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BindSchoolActivity target = this.target;
        // Throws on a second call, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBind = null;

        // Removes both click listeners so the views no longer hold a reference to the activity.
        viewBindScan.setOnClickListener(null);
        viewBindScan = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
    }
}
