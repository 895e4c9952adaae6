/*
 * Wires the fourteen dialog buttons of a DialogActivity to its single onClick method, and undoes
 * that wiring on request. The constructor looks up each button by id under a root view and stores
 * it in a field. It gives each button a debouncing click listener that passes the clicked view to
 * target.onClick, so onClick must tell the buttons apart by id. unbind is meant to run once after
 * construction, and it drops the target and detaches and forgets every stored button.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

public final class DialogActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private DialogActivity target;

  /**
   * Each button field exists only so unbind can reach the same view again to remove its listener;
   * nothing else here reads these fields.
   */
  private View viewDialogMessage;

  private View viewDialogInput;

  private View viewDialogBottomMenu;

  private View viewDialogCenterMenu;

  private View viewDialogSucceedToast;

  private View viewDialogFailToast;

  private View viewDialogWarnToast;

  private View viewDialogWait;

  private View viewDialogPay;

  private View viewDialogAddress;

  private View viewDialogDate;

  private View viewDialogUpdate;

  private View viewDialogShare;

  private View viewDialogCustom;

  /**
   * Convenience form for an activity whose content view is already set: the window's decor view is
   * the search root, so every button id must be somewhere in that hierarchy.
   */
  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order; if an id is missing, findRequiredView throws before the later
   * buttons get listeners, and the earlier ones stay wired.
   */
  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup; the field assignment right after each lookup is what
    // keeps the reference.
    View view;
    // The description text goes into the exception message when the id is absent, saying the view
    // was needed for method onClick.
    view = Utils.findRequiredView(source, R.id.btn_dialog_message, "method 'onClick'");
    viewDialogMessage = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // opens one dialog, not two; doClick receives the view that was actually clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The anonymous listener captures the constructor parameter, not the field, so it keeps
        // the activity reachable until unbind removes the listener.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_input, "method 'onClick'");
    viewDialogInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_bottom_menu, "method 'onClick'");
    viewDialogBottomMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_center_menu, "method 'onClick'");
    viewDialogCenterMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_succeed_toast, "method 'onClick'");
    viewDialogSucceedToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_fail_toast, "method 'onClick'");
    viewDialogFailToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_warn_toast, "method 'onClick'");
    viewDialogWarnToast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_wait, "method 'onClick'");
    viewDialogWait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_pay, "method 'onClick'");
    viewDialogPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_address, "method 'onClick'");
    viewDialogAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_date, "method 'onClick'");
    viewDialogDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_update, "method 'onClick'");
    viewDialogUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_share, "method 'onClick'");
    viewDialogShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_custom, "method 'onClick'");
    viewDialogCustom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener is what actually releases the activity, because nulling the target
    // field alone leaves the captured reference inside every listener.
    viewDialogMessage.setOnClickListener(null);
    viewDialogMessage = null;
    viewDialogInput.setOnClickListener(null);
    viewDialogInput = null;
    viewDialogBottomMenu.setOnClickListener(null);
    viewDialogBottomMenu = null;
    viewDialogCenterMenu.setOnClickListener(null);
    viewDialogCenterMenu = null;
    viewDialogSucceedToast.setOnClickListener(null);
    viewDialogSucceedToast = null;
    viewDialogFailToast.setOnClickListener(null);
    viewDialogFailToast = null;
    viewDialogWarnToast.setOnClickListener(null);
    viewDialogWarnToast = null;
    viewDialogWait.setOnClickListener(null);
    viewDialogWait = null;
    viewDialogPay.setOnClickListener(null);
    viewDialogPay = null;
    viewDialogAddress.setOnClickListener(null);
    viewDialogAddress = null;
    viewDialogDate.setOnClickListener(null);
    viewDialogDate = null;
    viewDialogUpdate.setOnClickListener(null);
    viewDialogUpdate = null;
    viewDialogShare.setOnClickListener(null);
    viewDialogShare = null;
    viewDialogCustom.setOnClickListener(null);
    viewDialogCustom = null;
  }
}
