package app.di2;

import app.contract.TimerView;
import app.contract.TuneView;
import da.b_2;
import ea.a_2;
import app.presenter.VideoQueryPresenter;

/**
 * Builds a TimerView from a VideoQueryPresenter through ActivityModule. The presenter is the
 * returned view.
 */
public final class TimerViewFactory implements a_2<TimerView<TuneView>> {
  public final ActivityModule module;
  public final a_2<VideoQueryPresenter<TuneView>> provider;

  public TimerViewFactory(ActivityModule module,
      a_2<VideoQueryPresenter<TuneView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public TimerView<TuneView> get() {
    return delegate(module, provider.get());
  }

  public static TimerViewFactory create(ActivityModule module,
      a_2<VideoQueryPresenter<TuneView>> provider) {
    return new TimerViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static TimerView<TuneView> delegate(ActivityModule module,
      VideoQueryPresenter<TuneView> tuneViewVideoQueryPresenter) {
    return b_2.d(module.provideTimerView(tuneViewVideoQueryPresenter));
  }
}
