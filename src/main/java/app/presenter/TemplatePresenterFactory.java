package app.presenter;

import javax.inject.Provider;

import app.model.DataStore;
import presenter.ThemePresenter;

import app.contract.FolderView2;

/**
 * Provider that returns a new ThemePresenter from every get(). Each instance gets whatever
 * DataStore dataManagerProvider supplies at call time.
 */
public final class TemplatePresenterFactory<V extends FolderView2> implements Provider {
  public final Provider<DataStore> dataManagerProvider;

  public TemplatePresenterFactory(Provider<DataStore> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ThemePresenter<V> get() {
    return newInstance(dataManagerProvider.get());
  }

  public static <V extends FolderView2> TemplatePresenterFactory<V> create(Provider<DataStore> dataManagerProvider) {
    return new TemplatePresenterFactory<V>(dataManagerProvider);
  }

  public static <V extends FolderView2> ThemePresenter<V> newInstance(DataStore dataManager) {
    return new ThemePresenter<V>(dataManager);
  }
}
