/*
 * Builds SplashPresenter instances from a DataStore provider. get takes a DataStore from the
 * provider on each call and hands it to newInstance, so each call returns a new presenter, while
 * create only wraps the provider.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import dagger.internal.Factory;

public final class SplashPresenterFactory<V> implements Factory<SplashPresenter<V>> {
    public final Provider<DataStore> dataManagerProvider;

    public SplashPresenterFactory(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V> SplashPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
        return new SplashPresenterFactory<>(dataManagerProvider);
    }

    public static <V> SplashPresenter<V> newInstance(DataStore dataManager) {
        return new SplashPresenter<>(dataManager);
    }

    @Override
    public SplashPresenter<V> get() {
        return newInstance(dataManagerProvider.get());
    }
}
