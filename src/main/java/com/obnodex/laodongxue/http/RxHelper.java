/*
 * Builds RxJava transformers that subscribe a stream on the io scheduler and deliver its items on
 * the Android main thread, and can also end the stream when the host is destroyed. The Context
 * overload sends Activities on to the Activity overload. That overload adds the DESTROY binding
 * only when the Activity is a LifecycleProvider, while the RxFragment overload always binds to the
 * fragment's DESTROY event.
 */
package com.obnodex.laodongxue.http;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler, delivers on the main thread, and ends it when the host is
 * destroyed (when the host is an rxlifecycle component).
 */
public class RxHelper {

    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<T, T> observableIO2Main(final Activity activity) {
        return upstream -> {
            io.reactivex.Observable<T> observable = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // An Activity that is not a LifecycleProvider gets only the thread switch, so its
            // stream is not cut on destroy.
            if (activity instanceof LifecycleProvider) {
                // The cast is unchecked, hence the suppression: it assumes the provider's event
                // type is ActivityEvent.
                observable = observable.compose(((LifecycleProvider<ActivityEvent>) activity)
                        .<T>bindUntilEvent(ActivityEvent.DESTROY));
            }
            return observable;
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        // Any other context, such as an Application, gets the thread switch with no lifecycle
        // binding.
        if (context instanceof Activity) {
            return observableIO2Main((Activity) context);
        }
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxFragment fragment) {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
    }
}
