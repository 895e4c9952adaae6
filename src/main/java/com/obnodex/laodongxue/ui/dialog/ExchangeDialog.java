/*
 * Builds a fixed dialog from the failure layout, sized to 92% of the screen width and scaled in,
 * whose button closes it. The outer class cannot be created and only holds the Builder.
 */
package com.obnodex.laodongxue.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obnodex.base.BaseDialog;
import com.obnodex.base.BaseDialogFragment;
import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.helper.ScreenUtil;

/**
 * 兑换失败对话框：提示兑换码无效，点确定关闭
 */
public final class ExchangeDialog {

    private ExchangeDialog() {}

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {

        public Builder(FragmentActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_exchange_fail);
            // Example: on a 1080-pixel-wide screen this is 993.6, cut to 993 by the int cast.
            setWidth((int) (ScreenUtil.getScreenWidth(activity) * 0.92));
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            setOnClickListener(R.id.btn_exchange_fail_sure, new BaseDialog.OnClickListener<View>() {
                @Override
                public void onClick(BaseDialog dialog, View view) {
                    dialog.dismiss();
                }
            });
        }
    }
}
