/*
 * Connects the views of a PersonFragment layout to that fragment, in the Butter Knife binding
 * form. The constructor looks up four display views and stores them in the fragment's fields. It
 * then finds twelve clickable views and gives each a debouncing listener that forwards to the
 * fragment's single onViewClicked(View). unbind undoes this: it clears the fragment fields,
 * detaches every listener and marks the binding as used, so the two calls must come in
 * constructor-then-unbind order, once each.
 */
package com.obnodex.laodongxue.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that the bindings
   * were already cleared.
   */
  private PersonFragment target;

  /**
   * Only views that carry a click listener are kept here, so that unbind can detach their
   * listeners; the display views are held by the fragment itself.
   */
  private View ivChangeSchool;

  private View rlInfo;

  private View llMyOrder;

  private View llMyInfo;

  private View sbChangePwd;

  private View ivMineMessage;

  private View sbServicePhone;

  private View sbServiceQq;

  private View llMineQuit;

  private View llMineBalance;

  private View sbMineExchange;

  private View sbMineHistory;

  /**
   * Runs on the UI thread with source as the inflated root; lookups happen in order, so a missing
   * id stops binding part way, leaving earlier fields set.
   */
  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    // Finds the view by id and casts it to TextView; the quoted description appears in the error
    // raised if the view is absent.
    target.tvQuit = Utils.findRequiredViewAsType(source, R.id.tv_quit, "field 'tvQuit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tvName'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_mine_balance, "field 'tvBalance'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_mine_icon, "field 'icon'", CircleImageView.class);
    // No cast is needed here because the view is used only as a click source.
    ivChangeSchool = Utils.findRequiredView(source, R.id.iv_change_school, "method 'onViewClicked'");
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, and passes the clicked view on so onViewClicked can tell the twelve sources apart.
    ivChangeSchool.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    rlInfo = Utils.findRequiredView(source, R.id.rl_info, "method 'onViewClicked'");
    rlInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMyOrder = Utils.findRequiredView(source, R.id.ll_my_order, "method 'onViewClicked'");
    llMyOrder.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMyInfo = Utils.findRequiredView(source, R.id.ll_my_info, "method 'onViewClicked'");
    llMyInfo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sbChangePwd = Utils.findRequiredView(source, R.id.sb_change_pwd, "method 'onViewClicked'");
    sbChangePwd.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    ivMineMessage = Utils.findRequiredView(source, R.id.iv_mine_message, "method 'onViewClicked'");
    ivMineMessage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sbServicePhone = Utils.findRequiredView(source, R.id.sb_service_phone, "method 'onViewClicked'");
    sbServicePhone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sbServiceQq = Utils.findRequiredView(source, R.id.sb_service_qq, "method 'onViewClicked'");
    sbServiceQq.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMineQuit = Utils.findRequiredView(source, R.id.ll_mine_quit, "method 'onViewClicked'");
    llMineQuit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    llMineBalance = Utils.findRequiredView(source, R.id.ll_mine_balance, "method 'onViewClicked'");
    llMineBalance.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sbMineExchange = Utils.findRequiredView(source, R.id.sb_mine_exchange, "method 'onViewClicked'");
    sbMineExchange.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    sbMineHistory = Utils.findRequiredView(source, R.id.sb_mine_history, "method 'onViewClicked'");
    sbMineHistory.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; after it the fragment's bound fields are null until a
   * new binding is made.
   */
  @Override
  public void unbind() {
    PersonFragment target = this.target;
    // A second call finds target already null and fails, instead of dereferencing views that were
    // nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuit = null;
    target.tvName = null;
    target.tvBalance = null;
    target.icon = null;

    // Each anonymous listener captured the final target, so clearing listeners stops these views
    // from keeping the fragment reachable.
    ivChangeSchool.setOnClickListener(null);
    ivChangeSchool = null;
    rlInfo.setOnClickListener(null);
    rlInfo = null;
    llMyOrder.setOnClickListener(null);
    llMyOrder = null;
    llMyInfo.setOnClickListener(null);
    llMyInfo = null;
    sbChangePwd.setOnClickListener(null);
    sbChangePwd = null;
    ivMineMessage.setOnClickListener(null);
    ivMineMessage = null;
    sbServicePhone.setOnClickListener(null);
    sbServicePhone = null;
    sbServiceQq.setOnClickListener(null);
    sbServiceQq = null;
    llMineQuit.setOnClickListener(null);
    llMineQuit = null;
    llMineBalance.setOnClickListener(null);
    llMineBalance = null;
    sbMineExchange.setOnClickListener(null);
    sbMineExchange = null;
    sbMineHistory.setOnClickListener(null);
    sbMineHistory = null;
  }
}
