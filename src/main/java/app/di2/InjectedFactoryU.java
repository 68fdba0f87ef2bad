package app.di2;

import app.contract.ILoginPresenter;
import app.contract.NavigationView;

import app.presenter.LoginPresenter;

/**
 * Static-only provider wrapping the presenter via ActivityModule.provideLoginPresenter.
 */
public final class InjectedFactoryU implements ea.a_2 {
  public static ILoginPresenter<NavigationView> provide(ActivityModule component,
      LoginPresenter<NavigationView> presenter) {
    return da.b_2.d(component.provideLoginPresenter(presenter));
  }
}
