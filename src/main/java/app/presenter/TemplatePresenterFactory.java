package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;

import app.contract.FolderView2;

/**
 * Provider that returns a new TemplatePresenter from every get(). Each instance gets whatever
 * DataStore dataManagerProvider supplies at call time.
 */
public final class TemplatePresenterFactory<V extends FolderView2> implements Provider {
  public final Provider<DataStore> dataManagerProvider;

  public TemplatePresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TemplatePresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends FolderView2> TemplatePresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new TemplatePresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends FolderView2> TemplatePresenter<V> newInstance(DataStore dataManager) {
    return new TemplatePresenter<V>(dataManager);
  }
}
