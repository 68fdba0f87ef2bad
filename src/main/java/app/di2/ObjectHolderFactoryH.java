package app.di2;

import app.contract.TempoView;
import app.contract.TimingView;
import app.presenter.VideoTrimPresenter;
import ea.a_2;

/**
 * Supplies the TimingView<TempoView> that ActivityModule.providePapa returns for a
 * VideoTrimPresenter.
 */
public final class ObjectHolderFactoryH implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoTrimPresenter<TempoView>> provider;

  public ObjectHolderFactoryH(ActivityModule module,
      a_2<VideoTrimPresenter<TempoView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ObjectHolderFactoryH create(ActivityModule module,
      a_2<VideoTrimPresenter<TempoView>> provider) {
    return new ObjectHolderFactoryH(module, provider);
  }

  public static TimingView<TempoView> provide(ActivityModule module,
      VideoTrimPresenter<TempoView> provider) {
    return da.b_2.d(module.providePapa(provider));
  }

  @Override
  public TimingView<TempoView> get() {
    return provide(module, provider.get());
  }
}
