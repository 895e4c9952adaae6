/*
 * Binds the personal-data screen's avatar image and four SettingBar rows to PersonalDataActivity,
 * and routes every tap to the single onClick, which tells the views apart by id. Four views get
 * click listeners: the name, address and phone rows, and the avatar's container. The ID row and
 * the avatar image are only looked up. Each clickable view is stored here so unbind can remove its
 * listener; unbind also clears the five activity fields and fails if called twice.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.obnodex.widget.SettingBar;

public final class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * The four view fields mirror the four click listeners installed below, one each.
   */
  private View viewPersonDataName;

  private View viewPersonDataAddress;

  private View viewPersonDataPhone;

  private View viewPersonDataHead;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Searches the whole window's view tree for the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // The avatar image and the ID row get no listener, so tapping the ID row does nothing.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_person_data_head, "field 'mHeadView'", ImageView.class);
    target.mIDView = Utils.findRequiredViewAsType(source, R.id.sb_person_data_id, "field 'mIDView'", SettingBar.class);
    // Each of these three rows is both assigned to an activity field and given a listener;
    // castView checks that the view is a SettingBar.
    view = Utils.findRequiredView(source, R.id.sb_person_data_name, "field 'mNameView' and method 'onClick'");
    target.mNameView = Utils.castView(view, R.id.sb_person_data_name, "field 'mNameView'", SettingBar.class);
    viewPersonDataName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_person_data_address, "field 'mAddressView' and method 'onClick'");
    target.mAddressView = Utils.castView(view, R.id.sb_person_data_address, "field 'mAddressView'", SettingBar.class);
    viewPersonDataAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_person_data_phone, "field 'mPhoneView' and method 'onClick'");
    target.mPhoneView = Utils.castView(view, R.id.sb_person_data_phone, "field 'mPhoneView'", SettingBar.class);
    viewPersonDataPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar's container is clickable but is not assigned to any activity field, so onClick
    // sees it only through its id.
    view = Utils.findRequiredView(source, R.id.fl_person_data_head, "method 'onClick'");
    viewPersonDataHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalDataActivity target = this.target;
    // The target is nulled first, so a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mIDView = null;
    target.mNameView = null;
    target.mAddressView = null;
    target.mPhoneView = null;

    // All four listeners are removed, matching the four installed in the constructor.
    viewPersonDataName.setOnClickListener(null);
    viewPersonDataName = null;
    viewPersonDataAddress.setOnClickListener(null);
    viewPersonDataAddress = null;
    viewPersonDataPhone.setOnClickListener(null);
    viewPersonDataPhone = null;
    viewPersonDataHead.setOnClickListener(null);
    viewPersonDataHead = null;
  }
}
