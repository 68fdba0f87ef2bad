package app.presenter;

import app.contract.SheetView;
import app.model.DataStore;
import presenter.PartPresenter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VideoPresenterProvider<V extends SheetView> implements Factory {
    public final Provider<DataStore> dataManagerProvider;

    public VideoPresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends SheetView> VideoPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new VideoPresenterProvider<>(dataManagerProvider);
    }

    public static <V extends SheetView> PartPresenter<V> newPresenter(DataStore dataManager) {
    	return new PartPresenter<>(dataManager);
    }

    /**
     * Each get() builds a new PartPresenter from the DataStore the wrapped provider returns at
     * that moment. No instance is cached.
     */
    @Override
    public PartPresenter<V> get() {
        return newPresenter(this.dataManagerProvider.get());
    }
}
