package app.di2;

import app.contract.ISplashPresenter;
import app.contract.TrackCompareView;

import app.presenter.SplashPresenter2;

/**
 * Supplies ISplashPresenter by passing a SplashPresenter2 to ActivityModule.provideSecondUniform.
 */
public final class InjectedFactoryV implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<SplashPresenter2<TrackCompareView>> provider;

  public InjectedFactoryV(ActivityModule component,
      javax.inject.Provider<SplashPresenter2<TrackCompareView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  /**
   * The provider is asked on each call, so reuse of the presenter is decided by that provider.
   */
  @Override
  public ISplashPresenter<TrackCompareView> get() {
    return provide(component, provider.get());
  }

  public static InjectedFactoryV create(ActivityModule component,
      javax.inject.Provider<SplashPresenter2<TrackCompareView>> provider) {
    return new InjectedFactoryV(component, provider);
  }

  /**
   * Static form for callers that already hold a presenter.
   */
  public static ISplashPresenter<TrackCompareView> provide(ActivityModule component,
      SplashPresenter2<TrackCompareView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSecondUniform(presenter));
  }
}
