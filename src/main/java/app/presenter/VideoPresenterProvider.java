package app.presenter;

import app.contract.SheetView;
import app.model.DataStore;

import ea.a_2;

public final class VideoPresenterProvider<V extends SheetView> implements a_2 {
    public final a_2<DataStore> dataManagerProvider;

    public VideoPresenterProvider(a_2<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends SheetView> VideoPresenterProvider<V> create(a_2<DataStore> dataManagerProvider) {
        return new VideoPresenterProvider<>(dataManagerProvider);
    }

    public static <V extends SheetView> SheetPresenter<V> newPresenter(DataStore dataManager) {
    	return new SheetPresenter<>(dataManager);
    }

    /**
     * Each get() builds a new SheetPresenter from the DataStore the wrapped provider returns at
     * that moment. No instance is cached.
     */
    @Override
    public SheetPresenter<V> get() {
        return newPresenter(this.dataManagerProvider.get());
    }
}
