/*
 * Connects ChangePwdActivity to its layout. It finds each required view by id, stores it in the
 * activity's fields, and sends clicks on the three toggles and two buttons to onViewClicked
 * through debouncing listeners. It keeps its own reference to each clicked view, so unbind can
 * remove those listeners and clear every field it set. A second unbind on the same binding throws.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

/**
 * Holds the activity until unbind; a null target marks the binding as already cleared.
 */
public final class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  /**
   * Kept only so unbind can remove the click listener from this same view.
   */
  private View toggleNewClick;

  private View toggleOriginalClick;

  private View toggleNewAgainClick;

  private View btnSureClick;

  private View btnCompleteClick;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.etChangePwdOriginal = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_original, "field 'etChangePwdOriginal'", EditText.class);
    target.etChangePwdNew = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_new, "field 'etChangePwdNew'", EditText.class);
    target.etChangePwdNewAgain = Utils.findRequiredViewAsType(source, R.id.et_change_pwd_new_again, "field 'etChangePwdNewAgain'", EditText.class);
    // The toggle is looked up once and used twice: it is cast into the activity field and it is
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.togglePwd_new, "field 'toggleButtonNew' and method 'onViewClicked'");
    target.toggleButtonNew = Utils.castView(view, R.id.togglePwd_new, "field 'toggleButtonNew'", ToggleButton.class);
    toggleNewClick = view;
    // DebouncingOnClickListener drops clicks that come too quickly after an earlier one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.togglePwd_original, "field 'toggleButtonOriginal' and method 'onViewClicked'");
    target.toggleButtonOriginal = Utils.castView(view, R.id.togglePwd_original, "field 'toggleButtonOriginal'", ToggleButton.class);
    toggleOriginalClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.togglePwd_new_again, "field 'toggleButtonAgain' and method 'onViewClicked'");
    target.toggleButtonAgain = Utils.castView(view, R.id.togglePwd_new_again, "field 'toggleButtonAgain'", ToggleButton.class);
    toggleNewAgainClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llChangeBefore = Utils.findRequiredViewAsType(source, R.id.ll_change_before, "field 'llChangeBefore'", LinearLayout.class);
    target.llChangeSuccess = Utils.findRequiredViewAsType(source, R.id.ll_change_success, "field 'llChangeSuccess'", LinearLayout.class);
    // The buttons have no matching field in the activity, so only the view reference needed for
    // unbinding is kept.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_compelet, "method 'onViewClicked'");
    btnCompleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // The target is set to null right after this check, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any later use of them in the activity
    // will fail.
    target.etChangePwdOriginal = null;
    target.etChangePwdNew = null;
    target.etChangePwdNewAgain = null;
    target.toggleButtonNew = null;
    target.toggleButtonOriginal = null;
    target.toggleButtonAgain = null;
    target.llChangeBefore = null;
    target.llChangeSuccess = null;

    // Each listener captures the target activity, so listeners are removed before the view
    // references are dropped.
    toggleNewClick.setOnClickListener(null);
    toggleNewClick = null;
    toggleOriginalClick.setOnClickListener(null);
    toggleOriginalClick = null;
    toggleNewAgainClick.setOnClickListener(null);
    toggleNewAgainClick = null;
    btnSureClick.setOnClickListener(null);
    btnSureClick = null;
    btnCompleteClick.setOnClickListener(null);
    btnCompleteClick = null;
  }
}
