package app.di2;

import app.contract.ChartView;
import app.contract.NameListView;
import app.presenter.VideoSplitPresenter;
import ea.a_2;

/**
 * Supplies the ChartView<NameListView> that ActivityModule.provideAlternateGolf returns for a
 * VideoSplitPresenter.
 */
public final class AudioSourceFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<VideoSplitPresenter<NameListView>> provider;

  public AudioSourceFactory(ActivityModule module,
      a_2<VideoSplitPresenter<NameListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static AudioSourceFactory create(ActivityModule module,
      a_2<VideoSplitPresenter<NameListView>> provider) {
    return new AudioSourceFactory(module, provider);
  }

  public static ChartView<NameListView> provide(ActivityModule module,
      VideoSplitPresenter<NameListView> provider) {
    return da.b_2.d(module.provideAlternateGolf(provider));
  }

  @Override
  public ChartView<NameListView> get() {
    return provide(module, provider.get());
  }
}
