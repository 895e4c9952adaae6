/*
 * Binds VideoNoticeFragment's webView and textView to the web_video_message and tv_text views of
 * its layout, and sets them back to null on unbind.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class VideoNoticeFragment_ViewBinding implements Unbinder {
  private VideoNoticeFragment target;

  @UiThread
  public VideoNoticeFragment_ViewBinding(VideoNoticeFragment target, View source) {
    this.target = target;

    // Required lookups fail at bind time if a view is missing or is of a different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_video_message, "field 'webView'", WebView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoNoticeFragment target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.textView = null;
  }
}
