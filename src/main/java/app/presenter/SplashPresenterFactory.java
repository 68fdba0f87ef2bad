package app.presenter;

import ea.a_2;

import app.model.DataStore;

/**
 * Supplies SplashPresenter instances through a_2, taking the DataStore from dataManagerProvider on
 * each call.
 */
public final class SplashPresenterFactory<V> implements a_2<SplashPresenter<V>> {
    public final a_2<DataStore> dataManagerProvider;

    public SplashPresenterFactory(a_2<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V> SplashPresenterFactory<V> create(a_2<DataStore> dataManagerProvider) {
        return new SplashPresenterFactory<>(dataManagerProvider);
    }

    public static <V> SplashPresenter<V> newInstance(DataStore dataManager) {
        return new SplashPresenter<>(dataManager);
    }

    @Override
    public SplashPresenter<V> get() {
        // No caching: every get() builds a fresh presenter.
        return newInstance(dataManagerProvider.get());
    }
}
