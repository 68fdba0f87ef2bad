package app.di2;

import app.contract.LoadingView;
import app.contract.PitchView;
import app.presenter.LoginPresenter2;
import ea.a_2;

/**
 * Supplies the PitchView<LoadingView> that ActivityModule.provideSecondMike returns for a
 * LoginPresenter2.
 */
public final class ProviderFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<LoginPresenter2<LoadingView>> provider;

  public ProviderFactory(ActivityModule module,
      a_2<LoginPresenter2<LoadingView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ProviderFactory create(ActivityModule module,
      a_2<LoginPresenter2<LoadingView>> provider) {
    return new ProviderFactory(module, provider);
  }

  public static PitchView<LoadingView> provide(ActivityModule module,
      LoginPresenter2<LoadingView> provider) {
    return da.b_2.d(module.provideSecondMike(provider));
  }

  @Override
  public PitchView<LoadingView> get() {
    return provide(module, provider.get());
  }
}
