/*
 * Dagger factory that builds a VideoAudioMixPresenter around a DataStore. get pulls a DataStore
 * from the injected provider on each call and passes it to newInstance, which constructs a new
 * presenter. create builds the factory.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.BadgeView;
import dagger.internal.Factory;

public final class ReminderPresenterFactory<V extends BadgeView> implements Factory {
    public final Provider<DataStore> provider;

    public ReminderPresenterFactory(Provider<DataStore> provider) {
        this.provider = provider;
    }

    public static <V extends BadgeView> ReminderPresenterFactory<V> create(Provider<DataStore> provider) {
        return new ReminderPresenterFactory<>(provider);
    }

    public static <V extends BadgeView> VideoAudioMixPresenter<V> newInstance(DataStore dataStore) {
        return new VideoAudioMixPresenter<>(dataStore);
    }

    @Override
    public VideoAudioMixPresenter<V> get() {
        // A fresh presenter is built on every call, not cached.
        return newInstance(provider.get());
    }
}
