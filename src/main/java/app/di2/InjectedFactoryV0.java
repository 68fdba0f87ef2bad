package app.di2;

import app.contract.AudioEditView;
import app.contract.MapView;

import app.presenter.AudioEditPresenter;

/**
 * Supplies MapView by passing an AudioEditPresenter to ActivityModule.provideMapView.
 */
public final class InjectedFactoryV0 implements ea.a_2 {
  public final ActivityModule component;

  public final ea.a_2<AudioEditPresenter<AudioEditView>> provider;

  public InjectedFactoryV0(ActivityModule component,
      ea.a_2<AudioEditPresenter<AudioEditView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  /**
   * The provider is queried on every call. Whether the presenter is reused depends on that
   * provider.
   */
  @Override
  public MapView<AudioEditView> get() {
    return provide(component, provider.get());
  }

  public static InjectedFactoryV0 create(ActivityModule component,
      ea.a_2<AudioEditPresenter<AudioEditView>> provider) {
    return new InjectedFactoryV0(component, provider);
  }

  /**
   * Static form for callers that already hold a presenter.
   */
  public static MapView<AudioEditView> provide(ActivityModule component,
      AudioEditPresenter<AudioEditView> presenter) {
    return da.b_2.d(component.provideMapView(presenter));
  }
}
