/*
 * A Dagger Factory that builds a new ExpiryPresenter from the current DataStore on each get call.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import dagger.internal.Factory;

/**
 * ExpiryPresenter 的 Provider
 */
public final class ExpiryPresenterProvider<V> implements Factory {
    
    /**
     * Read on every get call, not cached.
     */
    public final Provider<DataStore> dataManagerProvider;
    
    public ExpiryPresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }
    
    @Override
    public ExpiryPresenter<V> get() {
        return createPresenter(dataManagerProvider.get());
    }
    
    public static <V> ExpiryPresenter<V> createPresenter(DataStore dataManager) {
        return new ExpiryPresenter<>(dataManager);
    }
    
    public static <V> ExpiryPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new ExpiryPresenterProvider<>(dataManagerProvider);
    }
}
