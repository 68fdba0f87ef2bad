/*
 * Holds no state; its one static method forwards the presenter to the module and turns a null
 * result into a NullPointerException.
 */
package app.di2;

import app.contract.NavigationView;
import app.contract.ShareSheetView;

import app.presenter.LoginPresenter;

/**
 * Static-only provider wrapping the presenter via ActivityModule.provideNavigationView.
 */
public final class InjectedFactoryU {
  public static NavigationView<ShareSheetView> provide(ActivityModule component,
      LoginPresenter<ShareSheetView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideNavigationView(presenter));
  }
}
