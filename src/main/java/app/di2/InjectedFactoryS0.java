package app.di2;

import app.contract.PackageListView;
import app.contract.MessageListView;

import app.presenter.FileListPresenter;

/**
 * Static-only provider that wraps the presenter through ActivityModule.providePackageListView.
 */
public final class InjectedFactoryS0 implements ea.a_2 {
  public static PackageListView<MessageListView> provide(ActivityModule component,
      FileListPresenter<MessageListView> presenter) {
    return da.b_2.d(component.providePackageListView(presenter));
  }
}
