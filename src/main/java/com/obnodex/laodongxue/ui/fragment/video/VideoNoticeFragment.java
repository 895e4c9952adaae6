/*
 * Shows a notice as HTML-formatted text in textView: initView reads the "message" argument stored
 * by newInstance and hands it to setText, which can also be called later to replace the text.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.obnodex.laodongxue.R;
import com.obnodex.laodongxue.common.MyLazyFragment;
import com.obnodex.laodongxue.ui.activity.CopyActivity;

public final class VideoNoticeFragment extends MyLazyFragment<CopyActivity> {
    public static final String CSS_STYLE = "<style>* " +
            "{font-size:16px;line-height:20px;}p {color:#FFFFFF;}</style>";

    @BindView(R.id.web_video_message)
    WebView webView;
    @BindView(R.id.tv_text)
    TextView textView;

    public static VideoNoticeFragment newInstance(String videoMessage) {
        VideoNoticeFragment videoNoticeFragment = new VideoNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", videoMessage);
        videoNoticeFragment.setArguments(bundle);
        return videoNoticeFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_notice;
    }

    @Override
    protected int getTitleId() {
        return R.id.tb_copy_title;
    }

    @Override
    protected void initView() {
        setText(getArguments().getString("message"));

    }

    /**
     * Android N and later use the flagged fromHtml with legacy mode, and earlier versions the
     * one-argument form; both turn the HTML markup into styled text. textView must already be
     * bound when this runs.
     */
    public void setText(String string){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(string));
        }
    }


    @Override
    protected void initData() {

    }
}
