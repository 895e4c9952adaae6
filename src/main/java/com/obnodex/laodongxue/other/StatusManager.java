/*
 * Overlays a status panel (empty, network error, or a custom icon and text) on a root ViewGroup
 * and later restores the content. show() first undoes any earlier overlay, then hides each visible
 * child except the title bar, records those children in mHiddenViews, and appends one reused
 * inflated panel. showComplete() detaches the panel and makes only the recorded children visible
 * again. For errors, a retry target is found by searching the activity's fragments for the one
 * whose view is this root, with the activity as fallback. The panel and the hidden list are shared
 * state, so one instance serves one root at a time.
 */
package com.obnodex.laodongxue.other;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnodex.laodongxue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 界面状态管理类：在根布局上显示空数据、网络错误等提示，其余子 View 暂时隐藏（标题栏除外）
 */
public final class StatusManager {

    /** 提示布局 */
    private View mStatusView;
    /** 被隐藏的子 View */
    private final List<View> mHiddenViews = new ArrayList<>();

    /**
     * 显示自定义提示
     */
    public void showLayout(View root, @DrawableRes int iconId, @StringRes int textId) {
        show(root, iconId, textId, null);
    }

    /**
     * 显示空提示
     */
    public void showEmpty(View root) {
        showLayout(root, R.mipmap.icon_hint_empty, R.string.hint_layout_no_data);
    }

    /**
     * 显示错误提示，点击后回调 {@link OnErrorClick#onError()}
     */
    public void showError(View root) {
        // The retry target is found when the panel is shown; if nothing implements OnErrorClick,
        // the panel gets no click listener.
        show(root, R.mipmap.icon_hint_error, R.string.hint_layout_error_network, findErrorClick(root));
    }

    /**
     * 显示回原来的内容
     */
    public void showComplete() {
        // The getParent() check lets this run when nothing is shown, for example on the first call
        // or on two calls in a row.
        if (mStatusView != null && mStatusView.getParent() != null) {
            ((ViewGroup) mStatusView.getParent()).removeView(mStatusView);
        }
        // Only views this class hid are restored, so children the caller hid itself stay hidden.
        for (View view : mHiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        // Clearing the list keeps a later call from showing views the caller has hidden since
        // then.
        mHiddenViews.clear();
    }

    private void show(View root, int iconId, int textId, final OnErrorClick listener) {
        // A plain View cannot hold the panel, so the call does nothing.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        // Undoing the previous overlay first keeps the panel out of the scan below and records
        // each child at most once.
        showComplete();
        ViewGroup group = (ViewGroup) root;
        // Inflated once and reused with the first root's context; attachToRoot is false because
        // the panel is added at the end with full-size params.
        if (mStatusView == null) {
            mStatusView = LayoutInflater.from(root.getContext()).inflate(R.layout.widget_status_layout, group, false);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Children that are already hidden are skipped so that showComplete() does not reveal
            // them, and the title bar stays so the screen keeps its header.
            if (child.getVisibility() == View.VISIBLE && child.getId() != R.id.tb_copy_title) {
                child.setVisibility(View.GONE);
                mHiddenViews.add(child);
            }
        }
        ((ImageView) mStatusView.findViewById(R.id.iv_status_icon)).setImageResource(iconId);
        ((TextView) mStatusView.findViewById(R.id.tv_status_text)).setText(textId);
        // Passing null clears a retry listener left by an earlier error panel, since the same view
        // is reused.
        mStatusView.setOnClickListener(listener == null ? null : v -> {
            // Content is restored before the callback, so onError() can at once show a loading
            // state or another status.
            showComplete();
            listener.onError();
        });
        group.addView(mStatusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 找到这个根布局所属的 Fragment 或者 Activity
     */
    private static OnErrorClick findErrorClick(View root) {
        // Outside a FragmentActivity, only the context itself can be the target.
        if (!(root.getContext() instanceof FragmentActivity)) {
            return root.getContext() instanceof OnErrorClick ? (OnErrorClick) root.getContext() : null;
        }
        FragmentActivity activity = (FragmentActivity) root.getContext();
        // Fragments are searched first, so a fragment that owns this root wins over its host
        // activity.
        OnErrorClick click = findErrorClick(activity.getSupportFragmentManager().getFragments(), root);
        if (click == null && activity instanceof OnErrorClick) {
            click = (OnErrorClick) activity;
        }
        return click;
    }

    private static OnErrorClick findErrorClick(List<Fragment> fragments, View root) {
        for (Fragment fragment : fragments) {
            // Null entries and fragments that are not added are skipped.
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            // The match is by identity: root must be the fragment's own view, not a view nested
            // inside it.
            if (fragment.getView() == root && fragment instanceof OnErrorClick) {
                return (OnErrorClick) fragment;
            }
            // Searches child fragments depth-first and returns the first match.
            OnErrorClick click = findErrorClick(fragment.getChildFragmentManager().getFragments(), root);
            if (click != null) {
                return click;
            }
        }
        return null;
    }

    /**
     * 错误提示的点击重试
     */
    public interface OnErrorClick {
        void onError();
    }
}
