/*
 * Provider for AiAudioPresenter: each get() builds a new presenter, fetching the DataStore from
 * dataManagerProvider at that time. create wraps a provider, and newInstance builds a presenter
 * straight from a DataStore.
 */
package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.MainView;

public final class DataPresenterFactory<V extends MainView> implements Provider {
  public final Provider<DataStore> dataManagerProvider;

  public DataPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AiAudioPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends MainView> DataPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new DataPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends MainView> AiAudioPresenter<V> newInstance(DataStore dataManager) {
    return new AiAudioPresenter<V>(dataManager);
  }
}
