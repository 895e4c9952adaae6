/*
 * Wires VideoChatFragment's five view fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.obnodex.laodongxue.ui.fragment.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.SendCountdownView;

public final class VideoChatFragment_ViewBinding implements Unbinder {
  private VideoChatFragment target;

  @UiThread
  public VideoChatFragment_ViewBinding(VideoChatFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids, or with a view of a different
    // type, fails during binding rather than later.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", SendCountdownView.class);
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
    target.llChat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    target.llChatEt = Utils.findRequiredViewAsType(source, R.id.ll_chat_et, "field 'llChatEt'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoChatFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnSend = null;
    target.rvChat = null;
    target.llChat = null;
    target.llChatEt = null;
  }
}
