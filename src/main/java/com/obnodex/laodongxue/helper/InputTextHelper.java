/*
 * Enables a main view only while each watched TextView holds at least one character. The Builder
 * collects the main view and the inputs. build() creates the helper, registers it as the
 * TextWatcher of every input and runs one check at once, so the starting state is right. After
 * that, a text change in any input reruns the check across all of them.
 */
package com.obnodex.laodongxue.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a view (a commit button) enabled only while every watched input has text:
 * InputTextHelper.with(activity).setMain(button).addView(edit1).addView(edit2).build().
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextHelper(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
    }

    /**
     * The activity argument is not used; each call returns a fresh Builder.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    private void notifyChanged() {
        // Stops at the first empty input and disables the view; with no inputs added the loop is
        // skipped and the view is enabled.
        for (TextView view : mViews) {
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViews = new ArrayList<>();

        private Builder() {
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public InputTextHelper build() {
            InputTextHelper helper = new InputTextHelper(mMainView, mViews);
            for (TextView view : mViews) {
                view.addTextChangedListener(helper);
            }
            helper.notifyChanged();
            return helper;
        }
    }
}
