/*
 * Bridges ActivityModule.providePitchView to Dagger's Factory. get() fetches a LoginPresenter2
 * from the stored Provider and passes it, with the module, to the static provide.
 */
package app.di2;

import app.contract.LoadingView;
import app.contract.PitchView;
import app.presenter.LoginPresenter2;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the PitchView<LoadingView> that ActivityModule.providePitchView returns for a
 * LoginPresenter2.
 */
public final class ProviderFactory implements Factory {
  public final ActivityModule module;

  public final Provider<LoginPresenter2<LoadingView>> provider;

  public ProviderFactory(ActivityModule module,
      Provider<LoginPresenter2<LoadingView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProviderFactory create(ActivityModule module,
      Provider<LoginPresenter2<LoadingView>> provider) {
    return new ProviderFactory(module, provider);
  }

  public static PitchView<LoadingView> provide(ActivityModule module,
      LoginPresenter2<LoadingView> provider) {
    // checkNotNullFromProvides throws NullPointerException if providePitchView returns null, which
    // keeps a null view from reaching callers.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePitchView(provider));
  }

  @Override
  public PitchView<LoadingView> get() {
    // Nothing is held between calls; each get() repeats the lookup and the module call.
    return provide(module, provider.get());
  }
}
