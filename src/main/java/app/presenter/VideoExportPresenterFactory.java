package app.presenter;

import ea.a_2;

import app.contract.HintView2;
import app.model.DataStore;

/**
 * Supplies VideoExportPresenter instances through a_2, with the DataStore taken from
 * dataManagerProvider.
 */
public final class VideoExportPresenterFactory<V extends HintView2> implements a_2<VideoExportPresenter<V>> {
    public final a_2<DataStore> dataManagerProvider;

    public VideoExportPresenterFactory(a_2<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends HintView2> VideoExportPresenterFactory<V> create(a_2<DataStore> dataManagerProvider) {
        return new VideoExportPresenterFactory<>(dataManagerProvider);
    }

    public static <V extends HintView2> VideoExportPresenter<V> newInstance(DataStore dataManager) {
        return new VideoExportPresenter<>(dataManager);
    }

    @Override
    public VideoExportPresenter<V> get() {
        // No caching: each call returns a new presenter.
        return newInstance(dataManagerProvider.get());
    }

}
