package app.di2;

import app.contract.TimerView;
import app.contract.TuneView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.VideoQueryPresenter;
import dagger.internal.Factory;

/**
 * Builds a TimerView from a VideoQueryPresenter through ActivityModule. The presenter is the
 * returned view.
 */
public final class TimerViewFactory implements Factory<TimerView<TuneView>> {
  public final ActivityModule module;
  public final Provider<VideoQueryPresenter<TuneView>> provider;

  public TimerViewFactory(ActivityModule module,
      Provider<VideoQueryPresenter<TuneView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TimerView<TuneView> get() {
    return delegate(module, provider.get());
  }

  public static TimerViewFactory create(ActivityModule module,
      Provider<VideoQueryPresenter<TuneView>> provider) {
    return new TimerViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static TimerView<TuneView> delegate(ActivityModule module,
      VideoQueryPresenter<TuneView> tuneViewVideoQueryPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideTimerView(tuneViewVideoQueryPresenter));
  }
}
