/*
 * Dagger factory for VideoListPresenter. get asks the injected provider for a DataStore on each
 * call and builds a new presenter with it through newInstance. create builds the factory.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.InstrumentListView;
import dagger.internal.Factory;

public final class VideoListPresenterFactory<V extends InstrumentListView> implements Factory {
    public final Provider<DataStore> provider;

    public VideoListPresenterFactory(Provider<DataStore> provider) {
        this.provider = provider;
    }

    public static <V extends InstrumentListView> VideoListPresenterFactory<V> create(Provider<DataStore> provider) {
        return new VideoListPresenterFactory<>(provider);
    }

    /**
     * The view type is bounded to InstrumentListView, the type VideoListPresenter casts its view
     * to when delivering pages.
     */
    public static <V extends InstrumentListView> VideoListPresenter<V> newInstance(DataStore dataStore) {
        return new VideoListPresenter<>(dataStore);
    }

    @Override
    public VideoListPresenter<V> get() {
        return newInstance(provider.get());
    }
}
