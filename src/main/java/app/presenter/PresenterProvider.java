/*
 * Dagger factory of the same shape that returns a new VideoEditPresenter, bounded by ToastView2,
 * on each get call. Each presenter is built from the DataStore the provider supplies at that
 * point.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ToastView2;
import app.model.DataStore;
import dagger.internal.Factory;

public final class PresenterProvider<V extends ToastView2> implements Factory {
    /**
     * Resolved on every get rather than once at construction, so presenters do not share a
     * DataStore captured up front.
     */
    public final Provider<DataStore> provider;

    public PresenterProvider(Provider<DataStore> provider){
        this.provider=provider;
    }

    public static <V extends ToastView2> PresenterProvider<V> of(Provider<DataStore> dataManagerProvider){
        return new PresenterProvider<V>(dataManagerProvider);
    }

    @Override
    public VideoEditPresenter<V> get() {
        return newPresenter(provider.get());
    }

    public static <V extends ToastView2> VideoEditPresenter<V> newPresenter(DataStore dataStore){
        return new VideoEditPresenter<V>(dataStore);
    }
}
