/*
 * A Dagger factory that builds a new VideoQueryPresenter on each get call, giving it the DataStore
 * from the injected provider. create wraps a provider, and get delegates to createPresenter, the
 * static construction step.
 */
package app.presenter;

import app.contract.GridView;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TrialPresenterProvider<V extends GridView> implements Factory {
    public final Provider<DataStore> dataManagerProvider;

    public TrialPresenterProvider(Provider<DataStore> provider) {
        this.dataManagerProvider = provider;
    }

    public static <V extends GridView> TrialPresenterProvider<V> create(Provider<DataStore> provider) {
        return new TrialPresenterProvider<>(provider);
    }

    public static <V extends GridView> VideoQueryPresenter<V> createPresenter(DataStore dataStore) {
        return new VideoQueryPresenter<>(dataStore);
    }

    @Override
    public VideoQueryPresenter<V> get() {
        // The provider is asked for a DataStore on every call rather than once.
        return createPresenter(this.dataManagerProvider.get());
    }
}
