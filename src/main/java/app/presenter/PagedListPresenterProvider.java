/*
 * A Dagger Factory that builds a separate PagedListPresenter from the provided DataStore each time
 * get is called.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ScoreInfoView;
import app.model.DataStore;
import dagger.internal.Factory;

/**
 * PagedListPresenter 的 Provider
 */
public final class PagedListPresenterProvider<V extends ScoreInfoView> implements Factory {
    
    /**
     * Queried on each get call rather than once at construction.
     */
    public final Provider<DataStore> dataManagerProvider;
    
    public PagedListPresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }
    
    @Override
    public PagedListPresenter<V> get() {
        return createPresenter(dataManagerProvider.get());
    }
    
    public static <V extends ScoreInfoView> PagedListPresenter<V> createPresenter(DataStore dataManager) {
        return new PagedListPresenter<>(dataManager);
    }
    
    public static <V extends ScoreInfoView> PagedListPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new PagedListPresenterProvider<>(dataManagerProvider);
    }
}
