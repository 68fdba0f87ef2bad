/*
 * Dagger factory that returns a fresh MixPresenter on each get call, built from the DataStore its
 * provider returns. of wraps a provider, and newMixPresenter builds a presenter directly from a
 * DataStore.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ToolbarView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class MixPresenterProvider<V extends ToolbarView> implements Factory {
    /**
     * Read only inside get, so each presenter receives whatever DataStore the provider returns at
     * that moment.
     */
    public final Provider<DataStore> provider;

    public MixPresenterProvider(Provider<DataStore> provider){
        this.provider=provider;
    }

    public static <V extends ToolbarView> MixPresenterProvider<V> of(Provider<DataStore> dataManagerProvider){
        return new MixPresenterProvider<V>(dataManagerProvider);
    }

    @Override
    public MixPresenter<V> get() {
        return newMixPresenter(provider.get());
    }

    public static <V extends ToolbarView> MixPresenter<V> newMixPresenter(DataStore dataStore){
        return new MixPresenter<V>(dataStore);
    }

}
