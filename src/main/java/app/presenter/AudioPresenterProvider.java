package app.presenter;

import app.contract.ConfirmView2;
import app.model.DataStore;

import ea.a_2;

public final class AudioPresenterProvider<V extends ConfirmView2> implements a_2 {
    public final a_2<DataStore> dataManagerProvider;

    public AudioPresenterProvider(a_2<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static <V extends ConfirmView2> AudioPresenterProvider<V> create(a_2<DataStore> dataManagerProvider) {
        return new AudioPresenterProvider<>(dataManagerProvider);
    }

    public static <V extends ConfirmView2> ChannelSplitPresenter<V> newPresenter(DataStore dataManager) {
    	return new ChannelSplitPresenter<>(dataManager);
    }

    /**
     * Each get() builds a new ChannelSplitPresenter from the DataStore the wrapped provider
     * returns at that call. Nothing is cached between calls.
     */
    @Override
    public ChannelSplitPresenter<V> get() {
        return newPresenter(this.dataManagerProvider.get());
    }
}
