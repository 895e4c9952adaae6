/*
 * Binds the webView and textView fields of VideoMessageFragment to the web_video_message and
 * tv_text views, the same ids that VideoNoticeFragment uses, and sets them to null on unbind.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class VideoMessageFragment_ViewBinding implements Unbinder {
  private VideoMessageFragment target;

  @UiThread
  public VideoMessageFragment_ViewBinding(VideoMessageFragment target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails at once if either id is missing or its view type
    // doesn't match.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_video_message, "field 'webView'", WebView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoMessageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.textView = null;
  }
}
