/*
 * Assigns the number field and next button of FindPwdFragment from the source view, casting each
 * to its widget type, and nulls them again in unbind; the binding is single-use.
 */
package com.obnodex.laodongxue.ui.fragment.findpwd;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class FindPwdFragment_ViewBinding implements Unbinder {
  private FindPwdFragment target;

  @UiThread
  public FindPwdFragment_ViewBinding(FindPwdFragment target, View source) {
    this.target = target;

    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_forget_number, "field 'etNumber'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_forget_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    FindPwdFragment target = this.target;
    // Clearing target first makes any later unbind call fail here rather than touch the fragment
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNumber = null;
    target.btnNext = null;
  }
}
