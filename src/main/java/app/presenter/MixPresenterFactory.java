package app.presenter;

import data.DataManager;

import di.InstanceProvider;

import app.contract.AlertView;

/**
 * Builds MediaFilePresenter instances, not AudioMixPresenter4, from a DataManager provider.
 */
public final class MixPresenterFactory<V extends AlertView> implements InstanceProvider<MediaFilePresenter<V>> {
    public final InstanceProvider<DataManager> dataManagerProvider;

    public MixPresenterFactory(InstanceProvider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends AlertView> MixPresenterFactory<V> create(InstanceProvider<DataManager> dataManagerProvider) {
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
