/*
 * Dagger factory for VideoTrimPresenter. get() pulls a DataStore from the provider on each call
 * and returns a new presenter. The static create and newInstance methods build the factory or a
 * presenter without an existing instance.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.TempoView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class VideoTrimPresenterFactory<V extends TempoView> implements Factory {
  public final Provider<DataStore> dataManagerProvider;

  public VideoTrimPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoTrimPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TempoView> VideoTrimPresenterFactory<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new VideoTrimPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TempoView> VideoTrimPresenter<V> newInstance(
      DataStore dataManager) {
    return new VideoTrimPresenter<V>(dataManager);
  }
}
