package app.di2;

import app.contract.SheetView;
import app.contract.PartView;

import app.presenter.SheetPresenter;

/**
 * Supplies PartView by passing a SheetPresenter to ActivityModule.providePartView.
 */
public final class InjectedFactoryZ implements ea.a_2 {
  public final ActivityModule component;

  public final ea.a_2<SheetPresenter<SheetView>> provider;

  public InjectedFactoryZ(ActivityModule component,
      ea.a_2<SheetPresenter<SheetView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  /**
   * The provider is asked on each call, so presenter sharing depends on that provider.
   */
  @Override
  public PartView<SheetView> get() {
    return provide(component, provider.get());
  }

  public static InjectedFactoryZ create(
      ActivityModule component, ea.a_2<SheetPresenter<SheetView>> provider) {
    return new InjectedFactoryZ(component, provider);
  }

  /**
   * Static form for callers that already hold a presenter.
   */
  public static PartView<SheetView> provide(ActivityModule component,
      SheetPresenter<SheetView> presenter) {
    return da.b_2.d(component.providePartView(presenter));
  }
}
