package app.presenter;

import app.contract.ProfileView;
import app.model.DataStore;

import ea.a_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterProvider3<V extends ProfileView> implements a_2<MixPresenter2<V>> {
  public final a_2<DataStore> dataManagerProvider;

  public PresenterProvider3(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MixPresenter2<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends ProfileView> PresenterProvider3<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new PresenterProvider3<V>(dataManagerProvider);
  }

  // Lets a presenter be built directly from a DataStore, without a provider.
  public static <V extends ProfileView> MixPresenter2<V> createPresenter(DataStore dataManager) {
    return new MixPresenter2<V>(dataManager);
  }
}
