package app.di2;

import app.contract.HintView2;
import app.contract.StatsView;
import app.presenter.VideoExportPresenter;
import ea.a_2;

/**
 * Supplies the StatsView<HintView2> that ActivityModule.provideMike returns for a
 * VideoExportPresenter.
 */
public final class ObjectHolderFactoryE implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoExportPresenter<HintView2>> provider;

  public ObjectHolderFactoryE(ActivityModule module,
      a_2<VideoExportPresenter<HintView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryE create(ActivityModule module,
      a_2<VideoExportPresenter<HintView2>> provider) {
    return new ObjectHolderFactoryE(module, provider);
  }

  public static StatsView<HintView2> provide(ActivityModule module,
      VideoExportPresenter<HintView2> provider) {
    return da.b_2.d(module.provideMike(provider));
  }

  @Override
  public StatsView<HintView2> get() {
    return provide(module, provider.get());
  }
}
