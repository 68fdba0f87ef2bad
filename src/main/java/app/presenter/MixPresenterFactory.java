/*
 * Dagger factory that holds a DataStore provider and builds a new MediaFilePresenter from it on
 * every get call, while createPresenter is the static form for when a DataStore is already at
 * hand.
 */
package app.presenter;

import app.model.DataStore;

import javax.inject.Provider;

import app.contract.AlertView;
import dagger.internal.Factory;

/**
 * Builds MediaFilePresenter instances, not AudioMixPresenter4, from a DataStore provider.
 */
public final class MixPresenterFactory<V extends AlertView> implements Factory<MediaFilePresenter<V>> {
    public final Provider<DataStore> dataManagerProvider;

    public MixPresenterFactory(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends AlertView> MixPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
        return new MixPresenterFactory<>(dataManagerProvider);
    }

    public static <V extends AlertView> MediaFilePresenter<V> createPresenter(DataStore dataManager) {
        return new MediaFilePresenter<>(dataManager);
    }

    @Override
    public MediaFilePresenter<V> get() {
        // The provider is asked again on each call rather than once in the constructor.
        return createPresenter(dataManagerProvider.get());
    }
}
