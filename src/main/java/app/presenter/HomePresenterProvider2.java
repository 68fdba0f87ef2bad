/*
 * Dagger factory that builds a KeyBpmPresenter for any view type extending FilterView. Each get
 * call takes a DataStore from the injected provider and passes it to newInstance. The static
 * newInstance and of helpers build a presenter or a factory directly.
 */
package app.presenter;

import app.contract.FilterView;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class HomePresenterProvider2<V extends FilterView>
        implements Factory<KeyBpmPresenter<V>>  {

    public final Provider<DataStore> dataManagerProvider;

    public HomePresenterProvider2(Provider<DataStore> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public KeyBpmPresenter<V> get() {
        // Each call returns a new presenter, and the provider is asked for a DataStore every time.
        return newInstance(dataManagerProvider.get());
    }

    public static <V extends FilterView> KeyBpmPresenter<V> newInstance(DataStore dataManager) {
        return new KeyBpmPresenter<V>(dataManager);
    }

    public static <V extends FilterView> app.presenter.HomePresenterProvider2<V> of(Provider<DataStore> dataManagerProvider) {
        return new app.presenter.HomePresenterProvider2<V>(dataManagerProvider);
    }
}
