/*
 * Dagger Factory that builds an AudioProcessPresenter from a DataStore; createProvider and
 * createPresenter are its static entry points.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.LoginView;
import dagger.internal.Factory;

public final class AudioProcessPresenterProvider<V extends LoginView>
        implements Factory<AudioProcessPresenter<V>> {

    public final Provider<DataStore> dataStoreProvider;

    public AudioProcessPresenterProvider(Provider<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public AudioProcessPresenter<V> get() {
        // Each call builds a new presenter with the DataStore the provider gives at that moment;
        // nothing is cached here.
        return createPresenter(dataStoreProvider.get());
    }

    public static <V extends LoginView> AudioProcessPresenterProvider<V> createProvider(
            Provider<DataStore> dataStoreProvider) {
        return new AudioProcessPresenterProvider<>(dataStoreProvider);
    }

    public static <V extends LoginView> AudioProcessPresenter<V> createPresenter(DataStore dataStore) {
        return new AudioProcessPresenter<>(dataStore);
    }
}
