/*
 * Dagger factory for ExpiryCheckPresenter. get pulls a DataStore from the injected provider on
 * each call and builds a new presenter with it through newInstance. create builds the factory.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import dagger.internal.Factory;

public final class ExpiryCheckPresenterFactory<V> implements Factory {
    public final Provider<DataStore> provider;

    public ExpiryCheckPresenterFactory(Provider<DataStore> provider) {
        this.provider = provider;
    }

    public static <V> ExpiryCheckPresenterFactory<V> create(Provider<DataStore> provider) {
        return new ExpiryCheckPresenterFactory<>(provider);
    }

    public static <V> ExpiryCheckPresenter<V> newInstance(DataStore dataStore) {
        return new ExpiryCheckPresenter<>(dataStore);
    }

    @Override
    public ExpiryCheckPresenter<V> get() {
        // Each call yields a separate presenter instance.
        return newInstance(provider.get());
    }
}
