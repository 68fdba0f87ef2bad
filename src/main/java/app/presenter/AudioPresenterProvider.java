/*
 * Builds ChannelSplitPresenter instances for dependency injection. get() asks the wrapped provider
 * for a DataStore at call time and passes it to newPresenter, which constructs a new presenter
 * each time, so no instance is cached. create only wraps a provider.
 */
package app.presenter;

import app.contract.ConfirmView2;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class AudioPresenterProvider<V extends ConfirmView2> implements Factory {
    public final Provider<DataStore> dataManagerProvider;

    public AudioPresenterProvider(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends ConfirmView2> AudioPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
        return new AudioPresenterProvider<>(dataManagerProvider);
    }

    public static <V extends ConfirmView2> ChannelSplitPresenter<V> newPresenter(DataStore dataManager) {
    	return new ChannelSplitPresenter<>(dataManager);
    }

    @Override
    public ChannelSplitPresenter<V> get() {
        return newPresenter(this.dataManagerProvider.get());
    }
}
