package app.di2;

import app.contract.ILoginPresenter;
import app.contract.NavigationView;

import app.presenter.LoginPresenter;

/**
 * Static-only provider wrapping the presenter via ActivityModule.provideLoginPresenter.
 */
public final class InjectedFactoryU {
  public static ILoginPresenter<NavigationView> provide(ActivityModule component,
      LoginPresenter<NavigationView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideLoginPresenter(presenter));
  }
}
