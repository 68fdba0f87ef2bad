/*
 * Dagger factory for MediaFileListPresenter. get() asks the provider for a DataStore each time and
 * returns a fresh presenter. The static create and newInstance methods build the factory or a
 * presenter directly, and the raw Factory type leaves the return type unchecked by the interface.
 */
package app.presenter;

import javax.inject.Provider;

import app.contract.ItemListView;
import app.model.DataStore;
import dagger.internal.Factory;

public final class MediaFileListPresenterFactory<V extends ItemListView> implements Factory {
  public final Provider<DataStore> dataManagerProvider;

  public MediaFileListPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MediaFileListPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends ItemListView> MediaFileListPresenterFactory<V> create(
      Provider<DataStore> dataManagerProvider) {
    return new MediaFileListPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends ItemListView> MediaFileListPresenter<V> newInstance(
      DataStore dataManager) {
    return new MediaFileListPresenter<V>(dataManager);
  }
}
