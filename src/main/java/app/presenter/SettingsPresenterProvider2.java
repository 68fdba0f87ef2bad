/*
 * Dagger factory that builds a Text2AudioPresenter from a DataStore provider; each get() fetches
 * the DataStore again and returns a new presenter, since nothing here caches it.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import app.contract.DrawerView;
import dagger.internal.Factory;

public final class SettingsPresenterProvider2<V extends DrawerView> implements Factory<Text2AudioPresenter<V>> {
  public final Provider<DataStore> provider;

  public SettingsPresenterProvider2(Provider<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends DrawerView> SettingsPresenterProvider2<V> of(Provider<DataStore> provider) {
    return new SettingsPresenterProvider2<V>(provider);
  }

  @Override
  public Text2AudioPresenter<V> get() {
    return create(provider.get());
  }

  /**
   * get() also goes through this method, so both paths build the presenter the same way.
   */
  public static <V extends DrawerView> Text2AudioPresenter<V> create(DataStore dataStore) {
    return new Text2AudioPresenter<V>(dataStore);
  }
}
