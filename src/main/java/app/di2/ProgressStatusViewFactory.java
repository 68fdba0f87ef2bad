/*
 * Builds the ProgressStatusView<ScoreSaveView> binding: the stored provider yields a
 * NoiseReducePresenter, which ActivityModule.provideProgressStatusView returns as the contract
 * type.
 */
package app.di2;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.NoiseReducePresenter;
import dagger.internal.Factory;

public final class ProgressStatusViewFactory implements Factory<ProgressStatusView<ScoreSaveView>> {
  public final ActivityModule module;
  public final Provider<NoiseReducePresenter<ScoreSaveView>> provider;

  public ProgressStatusViewFactory(ActivityModule module,
      Provider<NoiseReducePresenter<ScoreSaveView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Does no caching of its own, so each get repeats the provider lookup and the null check.
   */
  @Override
  public ProgressStatusView<ScoreSaveView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Same as calling the constructor. The arguments are not validated.
   */
  public static ProgressStatusViewFactory create(ActivityModule module,
      Provider<NoiseReducePresenter<ScoreSaveView>> provider) {
    return new ProgressStatusViewFactory(module, provider);
  }

  /**
   * A null from the module raises NullPointerException here rather than reaching the caller.
   */
  public static ProgressStatusView<ScoreSaveView> delegate(ActivityModule module,
      NoiseReducePresenter<ScoreSaveView> scoreSaveViewNoiseReducePresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideProgressStatusView(scoreSaveViewNoiseReducePresenter));
  }
}
