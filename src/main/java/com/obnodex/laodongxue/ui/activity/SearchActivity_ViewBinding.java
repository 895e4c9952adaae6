/*
 * Wires SearchActivity to its layout: the constructor finds each view by id, stores it in the
 * activity's matching field, and attaches click listeners that forward to the activity's onClick.
 * It keeps its own references to the three clickable views so that unbind can detach their
 * listeners and clear every field it set.
 */
package com.obnodex.laodongxue.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obnodex.laodongxue.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SearchActivity target;

  private View tvSearchView;

  private View ivSearchDeleteView;

  private View ivSearchBackView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id is looked up in the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.flHistory = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'flHistory'", TagFlowLayout.class);
    target.flHot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'flHot'", TagFlowLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // The listener passes the clicked view to the activity's onClick, which switches on its id, so
    // all three buttons share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearch'", EditText.class);
    target.llSearchKey = Utils.findRequiredViewAsType(source, R.id.ll_search_key, "field 'llSearchKey'", LinearLayout.class);
    target.rvSearchKey = Utils.findRequiredViewAsType(source, R.id.rv_search_key, "field 'rvSearchKey'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'ivSearchDelete' and method 'onClick'");
    target.ivSearchDelete = Utils.castView(view, R.id.iv_search_delete, "field 'ivSearchDelete'", ImageView.class);
    ivSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back button has no field in the activity; only its listener is bound, so this class
    // holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    ivSearchBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHistory = null;
    target.flHot = null;
    target.tvSearch = null;
    target.etSearch = null;
    target.llSearchKey = null;
    target.rvSearchKey = null;
    target.ivSearchDelete = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ivSearchDeleteView.setOnClickListener(null);
    ivSearchDeleteView = null;
    ivSearchBackView.setOnClickListener(null);
    ivSearchBackView = null;
  }
}
