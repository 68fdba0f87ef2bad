/*
 * Makes ActivityModule.provideExportView available as a Factory. Each get() draws an
 * AudioEffectPresenter from its Provider and hands it to the static provide together with the
 * module.
 */
package app.di2;

import app.contract.ExportView;
import app.contract.ScoreTitleView;
import app.presenter.AudioEffectPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ExportView<ScoreTitleView> that ActivityModule.provideExportView returns for an
 * AudioEffectPresenter.
 */
public final class PlayerFactory implements Factory {
  public final ActivityModule module;

  public final Provider<AudioEffectPresenter<ScoreTitleView>> provider;

  public PlayerFactory(ActivityModule module,
      Provider<AudioEffectPresenter<ScoreTitleView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PlayerFactory create(ActivityModule module,
      Provider<AudioEffectPresenter<ScoreTitleView>> provider) {
    return new PlayerFactory(module, provider);
  }

  public static ExportView<ScoreTitleView> provide(ActivityModule module,
      AudioEffectPresenter<ScoreTitleView> provider) {
    // Throws NullPointerException from checkNotNullFromProvides when provideExportView gives null,
    // and otherwise returns that view unchanged.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideExportView(provider));
  }

  @Override
  public ExportView<ScoreTitleView> get() {
    // No state changes here; repeated calls repeat the presenter lookup and the module call.
    return provide(module, provider.get());
  }
}
