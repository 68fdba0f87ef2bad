/*
 * Dagger factory that builds an AudioMixPresenter2 around a DataStore. get asks the injected
 * provider for a DataStore on each call and hands it to newInstance. create is the static way to
 * build the factory itself.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.ErrorView;
import dagger.internal.Factory;

public final class DataManagerPresenterFactory<V extends ErrorView> implements Factory {
    public final Provider<DataStore> provider;

    public DataManagerPresenterFactory(Provider<DataStore> provider) {
        this.provider = provider;
    }

    public static <V extends ErrorView> DataManagerPresenterFactory<V> create(Provider<DataStore> provider) {
        return new DataManagerPresenterFactory<>(provider);
    }

    /**
     * Callers that already hold a DataStore can use this directly and skip the provider.
     */
    public static <V extends ErrorView> AudioMixPresenter2<V> newInstance(DataStore dataStore) {
        return new AudioMixPresenter2<>(dataStore);
    }

    @Override
    public AudioMixPresenter2<V> get() {
        return newInstance(provider.get());
    }
}
