package app.presenter;

import ea.a_2;

import app.contract.TrackNameView;
import app.model.DataStore;

/**
 * Every get() builds a new VideoCropPresenter, fetching the DataStore from the supplied provider
 * each time, so instances are never shared between calls.
 */
public final class VideoCropPresenterFactory<V extends TrackNameView> implements a_2 {
  public final a_2<DataStore> dataManagerProvider;

  public VideoCropPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoCropPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TrackNameView> VideoCropPresenterFactory<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new VideoCropPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TrackNameView> VideoCropPresenter<V> newInstance(
      DataStore dataManager) {
    return new VideoCropPresenter<V>(dataManager);
  }
}
