package app.presenter;

import ea.a_2;

import app.contract.TagView;
import app.model.DataStore;

/**
 * Every get() builds a new AudioExtractPresenter, fetching the DataStore from the supplied
 * provider each time, so instances are never shared between calls.
 */
public final class AudioExtractPresenterFactory<V extends TagView> implements a_2 {
  public final a_2<DataStore> dataManagerProvider;

  public AudioExtractPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AudioExtractPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends TagView> AudioExtractPresenterFactory<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new AudioExtractPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends TagView> AudioExtractPresenter<V> newInstance(
      DataStore dataManager) {
    return new AudioExtractPresenter<V>(dataManager);
  }
}
