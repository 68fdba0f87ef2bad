/*
 * Dagger factory whose get() pulls a DataStore from the provider and builds a new
 * MetadataPresenter on every call, so no presenter is shared between injections. The static of and
 * newInstance let generated code create the factory or a presenter directly.
 */
package app.presenter;

import app.contract.CounterView;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class MetadataPresenterFactory<V extends CounterView> implements Factory<MetadataPresenter<V>> {
    public final Provider<DataStore> dataManagerProvider1;

    public MetadataPresenterFactory(Provider<DataStore> provider) {
        this.dataManagerProvider1 = provider;
    }

    public static <T1 extends CounterView> MetadataPresenterFactory<T1> of(Provider<DataStore> provider) {
        return new MetadataPresenterFactory<>(provider);
    }

    public static <T1 extends CounterView> MetadataPresenter<T1> newInstance(DataStore dataStore) {
        return new MetadataPresenter<>(dataStore);
    }

    @Override
    public MetadataPresenter<V> get() {
        MetadataPresenter<V> instance = newInstance(dataManagerProvider1.get());
        return instance;
    }
}
