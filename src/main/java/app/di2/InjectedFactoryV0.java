/*
 * Supplies a MapView: get() pulls an AudioEditPresenter from the provider and passes it with the
 * module to the static provide method, which calls ActivityModule.provideMapView and throws
 * NullPointerException on a null result.
 */
package app.di2;

import app.contract.LaunchView;
import app.contract.MapView;

import app.presenter.AudioEditPresenter;

public final class InjectedFactoryV0 implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<AudioEditPresenter<LaunchView>> provider;

  public InjectedFactoryV0(ActivityModule component,
      javax.inject.Provider<AudioEditPresenter<LaunchView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public MapView<LaunchView> get() {
    return provide(component, provider.get());
  }

  /**
   * Same as the constructor; neither the module nor the provider is used until get() runs.
   */
  public static InjectedFactoryV0 create(ActivityModule component,
      javax.inject.Provider<AudioEditPresenter<LaunchView>> provider) {
    return new InjectedFactoryV0(component, provider);
  }

  public static MapView<LaunchView> provide(ActivityModule component,
      AudioEditPresenter<LaunchView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideMapView(presenter));
  }
}
