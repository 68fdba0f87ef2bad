/*
 * Adapts ActivityModule.provideChartView to Dagger's Factory contract. get() asks the stored
 * Provider for a presenter, then routes it through the static provide, and nothing is cached
 * between calls.
 */
package app.di2;

import app.contract.ChartView;
import app.contract.NameListView;
import app.presenter.VideoSplitPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the ChartView<NameListView> that ActivityModule.provideChartView returns for a
 * VideoSplitPresenter.
 */
public final class AudioSourceFactory implements Factory {
  public final ActivityModule module;

  public final Provider<VideoSplitPresenter<NameListView>> provider;

  public AudioSourceFactory(ActivityModule module,
      Provider<VideoSplitPresenter<NameListView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static AudioSourceFactory create(ActivityModule module,
      Provider<VideoSplitPresenter<NameListView>> provider) {
    return new AudioSourceFactory(module, provider);
  }

  public static ChartView<NameListView> provide(ActivityModule module,
      VideoSplitPresenter<NameListView> provider) {
    // If provideChartView returns null, checkNotNullFromProvides throws NullPointerException
    // rather than passing null on to the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChartView(provider));
  }

  @Override
  public ChartView<NameListView> get() {
    // Each call fetches a presenter anew, so results are shared only if that Provider shares them.
    return provide(module, provider.get());
  }
}
