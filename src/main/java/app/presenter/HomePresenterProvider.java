/*
 * A factory that creates a new HomePresenter on every get() call, using the DataStore its injected
 * provider returns. create() and createPresenter() are static shortcuts for building the factory
 * or the presenter without an instance.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.ScoreEditView;
import dagger.internal.Factory;

public final class HomePresenterProvider<V extends ScoreEditView> implements Factory<HomePresenter<V>> {
  /**
   * Queried once per get() call, so no DataStore is cached inside this factory.
   */
  public final Provider<DataStore> dataManagerProvider;

  public HomePresenterProvider(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public HomePresenter<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends ScoreEditView> HomePresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
    return new HomePresenterProvider<V>(dataManagerProvider);
  }

  public static <V extends ScoreEditView> HomePresenter<V> createPresenter(DataStore dataManager) {
    return new HomePresenter<V>(dataManager);
  }
}
