package app.presenter;

import ea.a_2;

import app.model.DataStore;

import app.contract.LoginView;

public final class AudioProcessPresenterProvider<V extends LoginView>
        implements a_2<AudioProcessPresenter<V>> {

    public final a_2<DataStore> dataStoreProvider;

    public AudioProcessPresenterProvider(a_2<DataStore> dataStoreProvider) {
        this.dataStoreProvider = dataStoreProvider;
    }

    @Override
    public AudioProcessPresenter<V> get() {
        // Each get() builds a new presenter from dataStoreProvider.get(); no presenter is cached.
        return createPresenter(dataStoreProvider.get());
    }

    /**
     * These static factories create the provider or the presenter directly.
     */
    public static <V extends LoginView> AudioProcessPresenterProvider<V> createProvider(
            a_2<DataStore> dataStoreProvider) {
        return new AudioProcessPresenterProvider<>(dataStoreProvider);
    }

    public static <V extends LoginView> AudioProcessPresenter<V> createPresenter(DataStore dataStore) {
        return new AudioProcessPresenter<>(dataStore);
    }
}
