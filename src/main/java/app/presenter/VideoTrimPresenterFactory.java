package app.presenter;

import ea.a_2;

import app.contract.TempoView;
import app.model.DataStore;

/**
 * Every get() builds a new VideoTrimPresenter, fetching the DataStore from the supplied provider
 * each time, so instances are never shared between calls.
 */
public final class VideoTrimPresenterFactory<V extends TempoView> implements a_2 {
  public final a_2<DataStore> dataManagerProvider;

  public VideoTrimPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoTrimPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TempoView> VideoTrimPresenterFactory<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new VideoTrimPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TempoView> VideoTrimPresenter<V> newInstance(
      DataStore dataManager) {
    return new VideoTrimPresenter<V>(dataManager);
  }
}
