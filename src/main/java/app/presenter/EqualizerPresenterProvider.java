/*
 * A Dagger Factory that builds a fresh EqualizerPresenter on each get call, using the DataStore
 * its provider supplies at that moment.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.NoteView;
import app.model.DataStore;
import dagger.internal.Factory;

/**
 * EqualizerPresenter 的 Provider
 */
public final class EqualizerPresenterProvider<V extends NoteView> implements Factory {

    /**
     * Queried again on every get call, so each presenter gets whatever DataStore the provider
     * returns at that time.
     */
    public final Provider<DataStore> dataManagerProvider;

    public EqualizerPresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public EqualizerPresenter<V> get() {
        return createPresenter(dataManagerProvider.get());
    }

    /**
     * A static path to building the presenter, used by get and usable without a factory instance.
     */
    public static <V extends NoteView> EqualizerPresenter<V> createPresenter(DataStore dataManager) {
        return new EqualizerPresenter<>(dataManager);
    }

    public static <V extends NoteView> EqualizerPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new EqualizerPresenterProvider<>(dataManagerProvider);
    }
}
