/*
 * Adapts ActivityModule.provideStatsView to a Factory. get() asks the stored Provider for a
 * VideoExportPresenter, then delegates to the static provide with the module and that presenter.
 */
package app.di2;

import app.contract.HintView2;
import app.contract.StatsView;
import app.presenter.VideoExportPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the StatsView<HintView2> that ActivityModule.provideStatsView returns for a
 * VideoExportPresenter.
 */
public final class ObjectHolderFactoryE implements Factory {
  public final ActivityModule module;

  public final Provider<VideoExportPresenter<HintView2>> provider;

  public ObjectHolderFactoryE(ActivityModule module,
      Provider<VideoExportPresenter<HintView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryE create(ActivityModule module,
      Provider<VideoExportPresenter<HintView2>> provider) {
    return new ObjectHolderFactoryE(module, provider);
  }

  public static StatsView<HintView2> provide(ActivityModule module,
      VideoExportPresenter<HintView2> provider) {
    // Fails with NullPointerException from checkNotNullFromProvides when provideStatsView returns
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStatsView(provider));
  }

  @Override
  public StatsView<HintView2> get() {
    // Every invocation fetches the presenter from the Provider again and calls the module again;
    // nothing is kept.
    return provide(module, provider.get());
  }
}
