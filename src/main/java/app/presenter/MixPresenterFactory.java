package app.presenter;

import data.DataManager;

import javax.inject.Provider;

import app.contract.AlertView;
import dagger.internal.Factory;

/**
 * Builds MediaFilePresenter instances, not AudioMixPresenter4, from a DataManager provider.
 */
public final class MixPresenterFactory<V extends AlertView> implements Factory<MediaFilePresenter<V>> {
    public final Provider<DataManager> dataManagerProvider;

    public MixPresenterFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends AlertView> MixPresenterFactory<V> create(Provider<DataManager> dataManagerProvider) {
        return new MixPresenterFactory<>(dataManagerProvider);
    }

    public static <V extends AlertView> MediaFilePresenter<V> createPresenter(DataManager dataManager) {
        return new MediaFilePresenter<>(dataManager);
    }

    @Override
    public MediaFilePresenter<V> get() {
        // Every call makes a new presenter from the provider's current DataManager. Nothing is
        // cached.
        return createPresenter(dataManagerProvider.get());
    }
}
