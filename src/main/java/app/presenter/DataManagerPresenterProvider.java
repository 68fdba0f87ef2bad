package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.SwitchView;
import dagger.internal.Factory;

public final class DataManagerPresenterProvider<V extends SwitchView> implements Factory<SwitchPresenter<V>> {
  public final Provider<DataStore> dataManagerProvider;

  public DataManagerPresenterProvider(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SwitchPresenter<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends SwitchView> DataManagerPresenterProvider<V> create(Provider<DataStore> dataManagerProvider) {
    return new DataManagerPresenterProvider<V>(dataManagerProvider);
  }

  public static <V extends SwitchView> SwitchPresenter<V> createPresenter(DataStore dataManager) {
    return new SwitchPresenter<V>(dataManager);
  }
}
