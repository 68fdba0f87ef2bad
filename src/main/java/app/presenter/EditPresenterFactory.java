package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.NameListView;

/**
 * Provider that returns a new VideoSplitPresenter from every get(). Each instance gets whatever
 * DataStore dataManagerProvider supplies at call time.
 */
public final class EditPresenterFactory<V extends NameListView> implements Provider {
  public final Provider<DataStore> dataManagerProvider;

  public EditPresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public VideoSplitPresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends NameListView> EditPresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new EditPresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends NameListView> VideoSplitPresenter<V> newInstance(DataStore dataManager) {
    return new VideoSplitPresenter<V>(dataManager);
  }
}
