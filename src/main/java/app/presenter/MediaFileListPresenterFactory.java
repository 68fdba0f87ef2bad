package app.presenter;

import ea.a_2;

import app.contract.ItemListView;
import app.model.DataStore;

/**
 * Every get() builds a new MediaFileListPresenter, fetching the DataStore from the supplied
 * provider each time, so instances are never shared between calls.
 */
public final class MediaFileListPresenterFactory<V extends ItemListView> implements a_2 {
  public final a_2<DataStore> dataManagerProvider;

  public MediaFileListPresenterFactory(a_2<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MediaFileListPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends ItemListView> MediaFileListPresenterFactory<V> create(
      a_2<DataStore> dataManagerProvider) {
    return new MediaFileListPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends ItemListView> MediaFileListPresenter<V> newInstance(
      DataStore dataManager) {
    return new MediaFileListPresenter<V>(dataManager);
  }
}
