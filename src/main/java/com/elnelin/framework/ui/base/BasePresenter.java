/*
 * Holds the view a presenter talks to, the DataStore it reads from and the RxJava subscriptions it
 * starts. attachView sets the view; detachView clears both the view and the subscriptions, so work
 * added through addDisposable ends with the view. handleError turns a failure into a centered
 * message on the view, and does nothing while no view is attached.
 */
package com.elnelin.framework.ui.base;

import com.elnelin.R;
import com.elnelin.framework.data.network.exception.ApiError;
import com.elnelin.framework.utils.AudioLog;

import app.model.DataStore;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import app.base.BasePresenter2;
import app.base.BaseView;

import retrofit2.HttpException;

public class BasePresenter<V> implements BasePresenter2<V> {

    /**
     * Created on the first addDisposable call, so it stays null for presenters that never
     * subscribe.
     */
    public CompositeDisposable disposables;
    public final DataStore dataManager;
    public V view;

    public BasePresenter(DataStore dataManager) {
        this.dataManager = dataManager;
    }

    public DataStore getDataManager() {
        return dataManager;
    }

    public V getView() {
        return view;
    }

    /** The view under the name the Kotlin presenters read (mvpView). */
    public V getMvpView() {
        return view;
    }

    public void handleError(Throwable throwable) {
        if (!isViewAttached())
            return;
        // Every view a presenter serves is a BaseView; V itself may be any type (Object in several
        // ActivityModule bindings).
        BaseView view = (BaseView) getView();
        // The checks take the first match from the top; ConnectException is a subclass of
        // SocketException, so it has to be tested first to get M3 rather than y2.
        if (throwable instanceof ApiError) {
            // API errors are not reported to the view here
        } else if (throwable instanceof HttpException) {
            view.showCenteredMessageId(R.string.h1);
            AudioLog.errorWithTag("okhttp", throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            view.showCenteredMessageId(R.string.c7);
            AudioLog.errorWithTag("okhttp", throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            view.showCenteredMessageId(R.string.M3);
            AudioLog.errorWithTag("okhttp", throwable.getMessage());
        } else if (throwable instanceof SocketException) {
            view.showCenteredMessageId(R.string.y2);
            AudioLog.errorWithTag("okhttp", throwable.getMessage());
        }else if (throwable instanceof Exception) {
            view.showCenteredMessageId(R.string.M3);
            AudioLog.errorWithTag("okhttp", throwable.getMessage());
        } else {
            view.showCenteredMessageId(R.string.h9);
        }
    }

    public boolean isViewAttached() {
        return view != null;
    }


    public void clearDisposables() {
        if (disposables != null) {
            // clear disposes the held subscriptions but leaves the composite usable, so
            // addDisposable still works after the view is attached again.
            disposables.clear();
        }
    }

    @Override
    public void attachView(V mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {
        view = null;
        // Clearing after the view is nulled means a callback from a subscription being cleared
        // finds no view attached.
        clearDisposables();
    }

    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("向Presenter请求数据之前，请先调用Presenter的onAttach(MvpView)方法");
        }
    }
}
