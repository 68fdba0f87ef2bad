/*
 * Defers building the menu view: the constructor and create only keep the module and presenter
 * provider, and each get() fetches a presenter and routes it through the static provide method,
 * where a null from ActivityModule raises NullPointerException.
 */
package app.di2;

import app.contract.MenuView;
import app.contract.OptionsView2;

import app.presenter.SplashPresenter2;

/**
 * Supplies MenuView by passing a SplashPresenter2 to ActivityModule.provideMenuView.
 */
public final class InjectedFactoryV implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<SplashPresenter2<OptionsView2>> provider;

  public InjectedFactoryV(ActivityModule component,
      javax.inject.Provider<SplashPresenter2<OptionsView2>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public MenuView<OptionsView2> get() {
    // Nothing is cached; each call hits the provider and provideMenuView again.
    return provide(component, provider.get());
  }

  public static InjectedFactoryV create(ActivityModule component,
      javax.inject.Provider<SplashPresenter2<OptionsView2>> provider) {
    return new InjectedFactoryV(component, provider);
  }

  public static MenuView<OptionsView2> provide(ActivityModule component,
      SplashPresenter2<OptionsView2> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideMenuView(presenter));
  }
}
