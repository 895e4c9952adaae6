/*
 * Builds an input dialog from a fixed layout with a title, an edit field, and confirm and cancel
 * buttons, shown with the scale animation through BaseDialogFragment. The constructor inflates the
 * layout and wires both buttons, so setTitle and setContent act on the views at once. Confirm
 * dismisses and then reports the typed text. Every kind of cancel reaches OnListener.onCancel
 * through a single cancel listener.
 */
package com.obnodex.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.laodongxue.R;

/**
 * 输入对话框：标题、一个输入框、取消和确定。
 */
public final class InputDialog {

    private InputDialog() {}

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        private final TextView mTitleView;
        private final EditText mInputView;
        /**
         * Read when a button is pressed, not when the dialog is built, so setListener works at any
         * time before the press; null means no callback.
         */
        private OnListener mListener;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_input);
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            mTitleView = findViewById(R.id.tv_input_title);
            mInputView = findViewById(R.id.et_input_message);
            setOnClickListener(R.id.tv_input_confirm, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // Dismissing is not a cancel, so confirm never triggers the onCancel callback
                    // below; dismiss does not clear the field, so the text is still read after it.
                    dialog.dismiss();
                    if (mListener != null) {
                        mListener.onConfirm(dialog, mInputView.getText().toString());
                    }
                }
            });
            // 取消按钮和返回键、点外面一样走 cancel，统一由下面的取消监听回调
            setOnClickListener(R.id.tv_input_cancel, new BaseDialog.OnClickListener<View>() {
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

        public Builder setTitle(CharSequence title) {
            mTitleView.setText(title);
            return this;
        }

        /**
         * 输入框的初始内容，光标放在末尾
         */
        public Builder setContent(CharSequence content) {
            mInputView.setText(content);
            // Moves the cursor to the end of the new text, e.g. content "abc" puts it at index 3.
            mInputView.setSelection(mInputView.getText().length());
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
    }

    public interface OnListener {
        /** 点了确定，content 是输入框里的文字 */
        void onConfirm(Dialog dialog, String content);

        /** 点了取消或对话框被取消 */
        void onCancel(Dialog dialog);
    }
}
