/*
 * Dagger factory whose get() builds a SplashPresenter2 from a DataStore taken from the provider, a
 * fresh instance on each call with nothing cached. The static of and newInstance create the
 * factory or a presenter directly, with the same bound on V.
 */
package app.presenter;

import app.contract.OptionsView2;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProviderPresenterFactory<V extends OptionsView2> implements Factory<SplashPresenter2<V>> {
    public final Provider<DataStore> dataProvider;

    public ProviderPresenterFactory(Provider<DataStore> provider) {
        this.dataProvider = provider;
    }

    public static <V extends OptionsView2> ProviderPresenterFactory<V> of(Provider<DataStore> provider) {
        return new ProviderPresenterFactory<>(provider);
    }

    public static <V extends OptionsView2> SplashPresenter2<V> newInstance(DataStore data) {
        return new SplashPresenter2<>(data);
    }

    @Override
    public SplashPresenter2<V> get() {
        SplashPresenter2<V> instance = newInstance(dataProvider.get());
        return instance;
    }
}
