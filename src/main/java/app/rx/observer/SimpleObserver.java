/*
 * An RxJava Observer with empty bodies, so a caller can subclass it anonymously and override only
 * onNext or onError. It keeps no Disposable from onSubscribe.
 */
package app.rx.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An Observer that ignores every event; subclasses override the ones they need.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
