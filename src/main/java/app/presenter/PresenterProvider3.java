/*
 * Dagger factory for MixPresenter2: each get() pulls a DataStore from the injected provider and
 * builds a new presenter, so nothing is cached. The static create and createPresenter helpers let
 * generated code build the factory or a presenter directly.
 */
package app.presenter;

import app.contract.ProfileView;
import app.model.DataStore;

import javax.inject.Provider;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PresenterProvider3<V extends ProfileView> implements Factory<MixPresenter2<V>> {
  public final Provider<DataStore> dataManagerProvider;

  public PresenterProvider3(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MixPresenter2<V> get() {
    return createPresenter(dataManagerProvider.get());
  }

  public static <V extends ProfileView> PresenterProvider3<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new PresenterProvider3<V>(dataManagerProvider);
  }

  public static <V extends ProfileView> MixPresenter2<V> createPresenter(DataStore dataManager) {
    return new MixPresenter2<V>(dataManager);
  }
}
