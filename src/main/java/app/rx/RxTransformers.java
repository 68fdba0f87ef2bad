/*
 * Holds one transformer that subscribes upstream on the IO scheduler and observes on the Android
 * main thread. ioToMain and transformer return the same thing under other names.
 */
package app.rx;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Server requests run on the IO threads and deliver on the main thread.
 */
public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> FlowableTransformer<T, T> applySchedulers() {
        // Applied with compose, so the network work runs off the main thread and onNext may touch
        // views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> FlowableTransformer<T, T> transformer() {
        return applySchedulers();
    }
}
