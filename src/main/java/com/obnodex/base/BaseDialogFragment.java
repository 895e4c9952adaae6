/*
 * Shows a BaseDialog through a DialogFragment so the support FragmentManager owns it. Builder.show
 * creates the dialog, hands it to a new fragment and shows the fragment, and onCreateDialog
 * returns that same dialog. Cancel and dismiss events are passed back to the dialog's own
 * listeners. A fragment restored after recreation never received a dialog and removes itself in
 * onCreate.
 */
package com.obnodex.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * 承载 {@link BaseDialog} 的 DialogFragment：对话框随 Activity 的 FragmentManager 走，
 * Activity 销毁时一并关闭。用 {@link Builder#show()} 显示。
 */
public class BaseDialogFragment extends DialogFragment {

    private BaseDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mDialog == null) {
            // 界面重建后恢复出来的 Fragment 没有对话框可显示，直接移除
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Non-null only when the fragment came from Builder.show, which sets mDialog before
        // showing.
        return mDialog;
    }

    // DialogFragment 会把自己设为对话框的取消/关闭监听，这里再转给对话框自己的监听器
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mDialog != null) {
            mDialog.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDialog != null) {
            mDialog.onDismiss(dialog);
        }
    }

    public static class Builder<B extends Builder> extends BaseDialog.Builder<B> {

        private final FragmentActivity mActivity;

        public Builder(FragmentActivity activity) {
            super(activity);
            mActivity = activity;
        }

        /**
         * 创建对话框并通过 DialogFragment 显示
         */
        @Override
        public BaseDialog show() {
            BaseDialog dialog = create();
            BaseDialogFragment fragment = new BaseDialogFragment();
            fragment.mDialog = dialog;
            // Every dialog uses the class name as its tag; the commit runs later, so the returned
            // dialog is not yet on screen.
            fragment.show(mActivity.getSupportFragmentManager(), BaseDialogFragment.class.getName());
            return dialog;
        }
    }
}
