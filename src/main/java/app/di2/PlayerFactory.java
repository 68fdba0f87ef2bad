package app.di2;

import app.contract.ExportView;
import app.contract.ScoreTitleView;
import app.presenter.AudioEffectPresenter;
import ea.a_2;

/**
 * Supplies the ExportView<ScoreTitleView> that ActivityModule.provideSecondJuliet returns for an
 * AudioEffectPresenter.
 */
public final class PlayerFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<AudioEffectPresenter<ScoreTitleView>> provider;

  public PlayerFactory(ActivityModule module,
      a_2<AudioEffectPresenter<ScoreTitleView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PlayerFactory create(ActivityModule module,
      a_2<AudioEffectPresenter<ScoreTitleView>> provider) {
    return new PlayerFactory(module, provider);
  }

  public static ExportView<ScoreTitleView> provide(ActivityModule module,
      AudioEffectPresenter<ScoreTitleView> provider) {
    return da.b_2.d(module.provideSecondJuliet(provider));
  }

  @Override
  public ExportView<ScoreTitleView> get() {
    return provide(module, provider.get());
  }
}
