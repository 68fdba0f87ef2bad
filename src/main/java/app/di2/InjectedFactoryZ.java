/*
 * Builds the part view lazily: construction only keeps the module and provider, and each get()
 * obtains a presenter and hands it to the static provide method, which throws NullPointerException
 * if the module returns null.
 */
package app.di2;

import app.contract.SheetView;
import app.contract.PartView;

import presenter.PartPresenter;

/**
 * Supplies PartView by passing a PartPresenter to ActivityModule.providePartView.
 */
public final class InjectedFactoryZ implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<PartPresenter<SheetView>> provider;

  public InjectedFactoryZ(ActivityModule component,
      javax.inject.Provider<PartPresenter<SheetView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public PartView<SheetView> get() {
    // No caching; repeated calls fetch a presenter and call providePartView each time.
    return provide(component, provider.get());
  }

  public static InjectedFactoryZ create(
      ActivityModule component, javax.inject.Provider<PartPresenter<SheetView>> provider) {
    return new InjectedFactoryZ(component, provider);
  }

  public static PartView<SheetView> provide(ActivityModule component,
      PartPresenter<SheetView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePartView(presenter));
  }
}
