package app.presenter;

import ea.a_2;

import app.contract.LaunchView;
import app.model.DataStore;

/**
 * Every get() builds a new AudioEditPresenter, fetching the DataStore from the supplied provider
 * each time, so instances are never shared between calls.
 */
public final class MediaPresenterFactory<V extends LaunchView> implements a_2 {
  public final a_2<DataStore> dataManagerProvider;

  public MediaPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioEditPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends LaunchView> MediaPresenterFactory<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new MediaPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends LaunchView> AudioEditPresenter<V> newInstance(
      DataStore dataManager) {
    return new AudioEditPresenter<V>(dataManager);
  }
}
