/*
 * A factory that creates a new StartupPresenter on every get() call, using the DataStore its
 * injected provider returns at that moment. createPresenter() lets callers that already hold a
 * DataStore skip the provider.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.ColorView;
import dagger.internal.Factory;

public final class FeaturePresenterProvider<V extends ColorView> implements Factory<StartupPresenter<V>> {
  /**
   * Read on each get() call, so every presenter receives whatever DataStore the provider hands out
   * at that time.
   */
  public final Provider<DataStore> dataManagerProvider;

  public FeaturePresenterProvider(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public StartupPresenter<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends ColorView> FeaturePresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
    return new FeaturePresenterProvider<V>(dataManagerProvider);
  }

  public static <V extends ColorView> StartupPresenter<V> createPresenter(DataStore dataManager) {
    return new StartupPresenter<V>(dataManager);
  }
}
