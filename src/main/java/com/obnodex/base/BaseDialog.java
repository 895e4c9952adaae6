/*
 * Builds dialogs whose content, window size, gravity and animation are set through Builder, then
 * fans show, cancel and dismiss events out to lists of listeners. The dialog registers itself as
 * its own single listener for each event and replays its lists in order. Builder keeps its
 * settings until create, which applies them to a new dialog each time. create also binds the click
 * listeners, which are keyed by view id, and copies the listener lists. setContentView must come
 * before findViewById, setText, setBackground or create, or they throw IllegalStateException.
 */
package com.obnodex.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obnodex.laodongxue.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类：由 {@link Builder} 组装内容布局、窗口大小、位置、动画和各种监听。
 * 显示、取消、关闭的事件分发给通过 Builder 添加的监听器。
 */
public class BaseDialog extends Dialog implements DialogInterface.OnShowListener,
        DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

    /**
     * Filled only by Builder.create, which appends the builder's listeners; each list is replayed
     * in insertion order by the matching callback below.
     */
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    /**
     * Registers this dialog through super as the single show, cancel and dismiss listener, so
     * every event reaches the lists. Dialog keeps one listener per event, so a later
     * setOnShowListener or similar call on this dialog replaces the dispatcher and the added
     * listeners stop firing.
     */
    public BaseDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        super.setOnShowListener(this);
        super.setOnCancelListener(this);
        super.setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Loops over a copy so a callback that changes the list cannot break the loop; every
        // listener gets this BaseDialog rather than the interface passed in, the same as for
        // cancel and dismiss below.
        for (OnShowListener listener : new ArrayList<>(mShowListeners)) {
            listener.onShow(this);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        for (OnCancelListener listener : new ArrayList<>(mCancelListeners)) {
            listener.onCancel(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    /**
     * 窗口动画样式
     */
    public interface AnimStyle {
        /** 缩放 */
        int SCALE = R.style.ScaleAnimStyle;
        /** 从底部弹出 */
        int BOTTOM = R.style.BottomAnimStyle;
    }

    /**
     * create wraps it in a View.OnClickListener, so the callback gets the dialog from that create
     * call and the clicked view.
     */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    /**
     * 对话框构建器。setContentView 要先调用，setText、setBackground 直接作用在内容布局上，
     * 点击和显示类的监听在 create() 时装到对话框上。
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder> {

        private final Context mContext;
        private View mContentView;
        /**
         * Window size and gravity default to WRAP_CONTENT and CENTER; create writes all three into
         * the window attributes.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mGravity = Gravity.CENTER;
        /**
         * Zero means unset: create then leaves the window animation from the dialog theme in
         * place.
         */
        private int mAnimStyle;
        /**
         * Keyed by view id, so a second setOnClickListener for the same id replaces the first;
         * nothing is bound until create.
         */
        private final SparseArray<OnClickListener> mClickListeners = new SparseArray<>();
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(@LayoutRes int layoutId) {
            // Inflates against a throwaway FrameLayout with attachToRoot false, so the root gets
            // layout params from its XML width and height without being attached; create reuses
            // them, e.g. a root with layout_width 280dp stays 280dp in the dialog.
            return setContentView(LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * @param animStyle {@link AnimStyle} 里的样式
         */
        public B setAnimStyle(@StyleRes int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setText(@IdRes int viewId, @StringRes int stringId) {
            return setText(viewId, mContext.getString(stringId));
        }

        /**
         * Acts on the content view at once; a missing id ends in a NullPointerException and a view
         * that is not a TextView in a ClassCastException.
         */
        public B setText(@IdRes int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
            return (B) this;
        }

        public B setBackground(@IdRes int viewId, int drawableId) {
            findViewById(viewId).setBackgroundResource(drawableId);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int viewId, OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        protected <V extends View> V findViewById(@IdRes int id) {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            return mContentView.findViewById(id);
        }

        /**
         * 按已设置的内容创建对话框（不显示）
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalStateException("setContentView must be called first");
            }
            // Every call wraps the same content view, so views that subclasses looked up before
            // create stay valid in each dialog created.
            final BaseDialog dialog = new BaseDialog(mContext);
            // 同一个内容布局再次创建时先从旧的窗口里取下来
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            // 从布局 id 加载的内容保留布局里写的宽高，直接给的 View 没有就铺满窗口
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                dialog.setContentView(mContentView, params);
            } else {
                dialog.setContentView(mContentView);
            }

            // When getWindow returns null, size, gravity and animation are not applied.
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = mWidth;
                attributes.height = mHeight;
                attributes.gravity = mGravity;
                if (mAnimStyle != 0) {
                    attributes.windowAnimations = mAnimStyle;
                }
                window.setAttributes(attributes);
            }

            for (int i = 0; i < mClickListeners.size(); i++) {
                final OnClickListener listener = mClickListeners.valueAt(i);
                // Binding happens here, so the id must exist in the content view by now or
                // findViewById returns null and this call throws.
                mContentView.findViewById(mClickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, v);
                    }
                });
            }
            // Copies the builder's listeners into the new dialog; listeners added to the builder
            // later reach only dialogs created after that.
            dialog.mShowListeners.addAll(mShowListeners);
            dialog.mCancelListeners.addAll(mCancelListeners);
            dialog.mDismissListeners.addAll(mDismissListeners);
            return dialog;
        }

        /**
         * 创建并显示对话框
         */
        public BaseDialog show() {
            // Plain Dialog.show; BaseDialogFragment.Builder overrides this to show through a
            // fragment instead.
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
