package com.obnodex.laodongxue.http;

import android.app.Activity;

/**
 * Observer for paged loads (search): the same result and error rules as MyObserver, without a
 * loading dialog, since the list shows its own load-more state.
 */
public abstract class LoadMoreObserver<T> extends MyObserver<T> {

    public LoadMoreObserver(Activity activity) {
        super(activity, false);
    }
}
