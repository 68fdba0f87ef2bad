/*
 * A factory that creates a new AudioMixPresenter3 on every get() call, using the DataStore its
 * injected provider supplies at that moment. create() wraps a provider in a factory, and
 * createPresenter() builds a presenter directly from a DataStore that is already available.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.SwitchView;
import dagger.internal.Factory;

public final class DataManagerPresenterProvider<V extends SwitchView> implements Factory<AudioMixPresenter3<V>> {
  /**
   * The DataStore is fetched again on every get() call rather than once when the factory is built.
   */
  public final Provider<DataStore> dataManagerProvider;

  public DataManagerPresenterProvider(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioMixPresenter3<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends SwitchView> DataManagerPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
    return new DataManagerPresenterProvider<V>(dataManagerProvider);
  }

  public static <V extends SwitchView> AudioMixPresenter3<V> createPresenter(DataStore dataManager) {
    return new AudioMixPresenter3<V>(dataManager);
  }
}
