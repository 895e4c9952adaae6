/*
 * Builds a menu dialog from a fixed layout: a vertical list of text rows filled by setList, and a
 * cancel button. Row clicks are bound directly on each inflated row and need the dialog, so the
 * create override keeps the last created dialog in mDialog for them. Picking a row dismisses and
 * calls onSelected. Cancel, by the button or otherwise, reaches OnListener.onCancel through one
 * cancel listener.
 */
package com.obnodex.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.laodongxue.R;

import java.util.List;

/**
 * 菜单对话框：一列选项，下面一个取消按钮。
 */
public final class MenuDialog {

    private MenuDialog() {}

    @SuppressWarnings("unchecked")
    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        private final ViewGroup mListLayout;
        private final TextView mCancelView;
        private OnListener mListener;
        /**
         * Set in create and read by row clicks; holds the dialog from the most recent create call.
         */
        private BaseDialog mDialog;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_menu);
            mListLayout = findViewById(R.id.ll_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            setOnClickListener(R.id.tv_menu_cancel, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dialog.cancel();
                }
            });
            addOnCancelListener(new BaseDialog.OnCancelListener() {
                @Override
                public void onCancel(BaseDialog dialog) {
                    if (mListener != null) {
                        mListener.onCancel(dialog);
                    }
                }
            });
        }

        /**
         * 取消按钮的文字，null 时不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            if (text == null) {
                // GONE removes the button from the layout rather than leaving blank space.
                mCancelView.setVisibility(View.GONE);
            } else {
                mCancelView.setText(text);
                mCancelView.setVisibility(View.VISIBLE);
            }
            return this;
        }

        /**
         * 选项列表，每项显示 toString()
         */
        public Builder setList(final List<?> data) {
            // Clears rows from an earlier call, so each call replaces the list instead of
            // appending to it.
            mListLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < data.size(); i++) {
                // Inflated with the list as parent but not attached, so the row keeps its XML
                // layout params until addView.
                TextView item = (TextView) inflater.inflate(R.layout.item_menu, mListLayout, false);
                // String.valueOf shows a null element as the text null.
                item.setText(String.valueOf(data.get(i)));
                final int position = i;
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        if (mListener != null) {
                            // The element is fetched from the caller's list at click time, so
                            // changes to that list after setList alter what is reported, while the
                            // row text stays as set.
                            mListener.onSelected(mDialog, position, data.get(position));
                        }
                    }
                });
                mListLayout.addView(item);
            }
            return this;
        }

        /**
         * Stored raw, so onSelected receives each element unchecked, as whatever type the caller's
         * list holds.
         */
        public Builder setListener(OnListener<?> listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            mDialog = super.create();
            return mDialog;
        }
    }

    public interface OnListener<T> {
        /** 选中了第 position 项 */
        void onSelected(Dialog dialog, int position, T t);

        /** 点了取消或对话框被取消 */
        void onCancel(Dialog dialog);
    }
}
