/*
 * Dagger factory that builds AudioMixPresenter instances from an injected DataStore provider. The
 * static create and createPresenter methods let generated or manual code obtain a factory or a
 * presenter directly.
 */
package app.presenter;

import app.contract.SettingsView2;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PresenterProvider2<V extends SettingsView2> implements Factory<AudioMixPresenter<V>> {

    public final Provider<DataStore> dataManagerProvider;

    public PresenterProvider2(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends SettingsView2> PresenterProvider2<V> create(
            Provider<DataStore> dataManagerProvider) {
        return new PresenterProvider2<>(dataManagerProvider);
    }

    public static <V extends SettingsView2> AudioMixPresenter<V> createPresenter(
            DataStore dataManager) {
        return new AudioMixPresenter<>(dataManager);
    }

    /**
     * Pulls a DataStore from the provider on each call and returns a new presenter every time, so
     * callers never share one instance through this factory.
     */
    @Override
    public AudioMixPresenter<V> get() {
        return createPresenter(dataManagerProvider.get());
    }
}
