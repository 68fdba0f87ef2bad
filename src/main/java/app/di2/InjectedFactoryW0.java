package app.di2;

import app.contract.AudioMixView;
import app.contract.MenuView;

import app.presenter.AudioMixPresenter;

/**
 * Supplies MenuView by passing an AudioMixPresenter to ActivityModule.provideVictor.
 */
public final class InjectedFactoryW0 implements dagger.internal.Factory {
  public final ActivityModule component;

  public final javax.inject.Provider<AudioMixPresenter<AudioMixView>> provider;

  public InjectedFactoryW0(ActivityModule component,
      javax.inject.Provider<AudioMixPresenter<AudioMixView>> provider) {
    this.component = component;
    this.provider = provider;
  }

  /**
   * The provider is asked on each call. Presenter reuse depends on that provider.
   */
  @Override
  public MenuView<AudioMixView> get() {
    return provide(component, provider.get());
  }

  public static InjectedFactoryW0 create(ActivityModule component,
      javax.inject.Provider<AudioMixPresenter<AudioMixView>> provider) {
    return new InjectedFactoryW0(component, provider);
  }

  /**
   * Static form for callers that already hold a presenter.
   */
  public static MenuView<AudioMixView> provide(ActivityModule component,
      AudioMixPresenter<AudioMixView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideVictor(presenter));
  }
}
