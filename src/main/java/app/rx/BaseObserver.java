/*
 * The base Flowable subscriber for request results. Subclasses implement onNext; an error is
 * written to the log under the okhttp tag as the throwable's string form, and completion does
 * nothing.
 */
package app.rx;

import com.elnelin.framework.utils.AudioLog;

import app.base.BaseView;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The subscriber of the server requests. A failure is logged here; the presenter's own onError
 * tells the user. The view is the one the request was made for (it may be null).
 */
public abstract class BaseObserver<T> extends DisposableSubscriber<T> {
    protected final BaseView baseView;

    public BaseObserver(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void onError(Throwable e) {
        AudioLog.errorWithTag("okhttp", String.valueOf(e));
    }

    @Override
    public void onComplete() {
    }
}
