/*
 * A Dagger factory that creates a new VideoMixPresenter on each get call, giving it the DataStore
 * from the injected provider. create wraps a provider, and get delegates to createPresenter, the
 * static construction step.
 */
package app.presenter;

import app.contract.HintView;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VideoMixPresenterProvider<V extends HintView> implements Factory {
    public final Provider<DataStore> dataManagerProvider;

    public VideoMixPresenterProvider(Provider<DataStore> provider) {
        this.dataManagerProvider = provider;
    }

    public static <V extends HintView> VideoMixPresenterProvider<V> create(Provider<DataStore> provider) {
        return new VideoMixPresenterProvider<>(provider);
    }

    public static <V extends HintView> VideoMixPresenter<V> createPresenter(DataStore dataStore) {
        return new VideoMixPresenter<>(dataStore);
    }

    @Override
    public VideoMixPresenter<V> get() {
        // The provider is asked for a DataStore on every call rather than once.
        return createPresenter(this.dataManagerProvider.get());
    }
}
