/*
 * Builds VideoExportPresenter instances for a HintView2 from a DataStore provider. get asks the
 * provider for a DataStore on each call and passes it to newInstance, so each call returns a
 * separate presenter, while create just stores the provider in a new factory.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.HintView2;
import app.model.DataStore;
import dagger.internal.Factory;

public final class VideoExportPresenterFactory<V extends HintView2> implements Factory<VideoExportPresenter<V>> {
    public final Provider<DataStore> dataManagerProvider;

    public VideoExportPresenterFactory(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends HintView2> VideoExportPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
        return new VideoExportPresenterFactory<>(dataManagerProvider);
    }

    public static <V extends HintView2> VideoExportPresenter<V> newInstance(DataStore dataManager) {
        return new VideoExportPresenter<>(dataManager);
    }

    @Override
    public VideoExportPresenter<V> get() {
        return newInstance(dataManagerProvider.get());
    }

}
