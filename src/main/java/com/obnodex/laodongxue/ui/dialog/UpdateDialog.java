/*
 * Builds an update prompt whose setters fill the version name, log and download address and decide
 * whether the close control shows. The update button hands the address to the system through an
 * ACTION_VIEW intent. In forced mode the dialog stays open after that, the close control is
 * hidden, and a show listener turns off back-key and outside-touch cancelling. mForceUpdate is
 * read only on show and on click, so the setters can run in any order before showing.
 */
package com.obnodex.laodongxue.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.laodongxue.R;

/**
 * 升级对话框：版本名、更新日志、立即更新（把下载地址交给系统打开）；
 * 强制更新时没有关闭按钮，返回键和点外面也关不掉。
 */
public final class UpdateDialog {

    private UpdateDialog() {}

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        /**
         * Looked up once in the constructor after setContentView, so the setters write to them
         * directly.
         */
        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mCloseView;
        private String mDownloadUrl;
        /**
         * Read when the dialog shows and on each update tap, not when it is set.
         */
        private boolean mForceUpdate;

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_update);
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mCloseView = findViewById(R.id.tv_update_close);
            setOnClickListener(R.id.tv_update_update, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    // 强制更新时对话框留着，用户回来还得更新
                    if (!mForceUpdate) {
                        dialog.dismiss();
                    }
                    // Called in both modes; only the dismissal depends on mForceUpdate.
                    download();
                }
            });
            setOnClickListener(R.id.tv_update_close, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
            // DialogFragment 显示前会按自己的设置重设 cancelable，所以在显示之后再关掉
            addOnShowListener(new BaseDialog.OnShowListener() {
                @Override
                public void onShow(BaseDialog dialog) {
                    dialog.setCancelable(!mForceUpdate);
                    dialog.setCanceledOnTouchOutside(!mForceUpdate);
                }
            });
        }

        /** 版本名，如 "1.2.0" */
        public Builder setVersionName(CharSequence name) {
            mNameView.setText(name);
            return this;
        }

        /** 更新日志 */
        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            // A null or empty log hides the view so no blank area is left.
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /** 是否强制更新：是则不显示关闭按钮，也不能取消 */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            // With the close control gone and cancelling off, the update button is the only action
            // left.
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            return this;
        }

        /** 安装包的下载地址 */
        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        /**
         * 交给系统（浏览器或下载器）去下载
         */
        private void download() {
            // A null or empty address stops here with a toast instead of building an intent.
            if (TextUtils.isEmpty(mDownloadUrl)) {
                ToastUtils.show("下载地址无效");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
            // NEW_TASK is needed whenever startActivity is called from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可以打开下载地址的应用");
            }
        }
    }
}
