/*
 * Dagger factory whose get() returns a new AudioEditPresenter bound to a LaunchView type, built
 * from the DataStore the provider returns at that call. The static create and newInstance methods
 * build the factory or a presenter without an existing instance.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.LaunchView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class MediaPresenterFactory<V extends LaunchView> implements Factory {
  public final Provider<DataStore> dataManagerProvider;

  public MediaPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioEditPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends LaunchView> MediaPresenterFactory<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new MediaPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends LaunchView> AudioEditPresenter<V> newInstance(
      DataStore dataManager) {
    return new AudioEditPresenter<V>(dataManager);
  }
}
