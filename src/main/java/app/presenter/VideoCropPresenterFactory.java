/*
 * Dagger factory for VideoCropPresenter. Every get() takes a DataStore from the provider and
 * builds a new presenter. The static create and newInstance methods build the factory or a
 * presenter directly for generated code.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.TrackNameView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class VideoCropPresenterFactory<V extends TrackNameView> implements Factory {
  public final Provider<DataStore> dataManagerProvider;

  public VideoCropPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoCropPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TrackNameView> VideoCropPresenterFactory<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new VideoCropPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TrackNameView> VideoCropPresenter<V> newInstance(
      DataStore dataManager) {
    return new VideoCropPresenter<V>(dataManager);
  }
}
