/*
 * Shows a course description as HTML in a TextView, whether the text or the views come first.
 * setText stores the text and tries to show it, and initView tries again once the bound views
 * exist. showText does nothing until both the view and the text are present.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.os.Build;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

/**
 * desc   : 点播页的"简介"：课程描述（HTML）显示在 textView
 */
public final class VideoMessageFragment extends MyLazyFragment<CopyActivity> {

    @BindView(R.id.web_video_message)
    WebView webView;
    @BindView(R.id.tv_text)
    TextView textView;

    /** 课程描述；在控件建好之前到达时先存着，initView 里再显示 */
    private String mText;

    public static VideoMessageFragment newInstance() {
        return new VideoMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_message;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        showText();
    }

    @Override
    protected void initData() {
    }

    public void setText(String text) {
        mText = text;
        showText();
    }

    private void showText() {
        if (textView == null || mText == null) {
            return;
        }
        // Legacy mode matches the older one-argument call, which is deprecated from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(mText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(mText));
        }
    }
}
