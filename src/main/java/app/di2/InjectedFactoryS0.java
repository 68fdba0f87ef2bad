/*
 * Hands the presenter to ActivityModule.providePackageListView and returns the view, throwing
 * NullPointerException if the module returns null.
 */
package app.di2;

import app.contract.PackageListView;
import app.contract.MessageListView;

import app.presenter.FileListPresenter;

public final class InjectedFactoryS0 {
  public static PackageListView<MessageListView> provide(ActivityModule component,
      FileListPresenter<MessageListView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePackageListView(presenter));
  }
}
