package app.presenter;

import ea.a_2;

import app.model.DataStore;
import app.contract.DrawerView;

/**
 * Each get builds a new Text2AudioPresenter from the DataStore the provider returns.
 */
public final class SettingsPresenterProvider2<V extends DrawerView> implements a_2<Text2AudioPresenter<V>> {
  public final a_2<DataStore> provider;

  public SettingsPresenterProvider2(a_2<DataStore> provider) {
    this.provider = provider;
  }

  public static <V extends DrawerView> SettingsPresenterProvider2<V> of(a_2<DataStore> provider) {
    return new SettingsPresenterProvider2<V>(provider);
  }

  @Override
  public Text2AudioPresenter<V> get() {
    return create(provider.get());
  }

  /**
   * Lets callers build the presenter directly without a provider instance.
   */
  public static <V extends DrawerView> Text2AudioPresenter<V> create(DataStore dataStore) {
    return new Text2AudioPresenter<V>(dataStore);
  }
}
