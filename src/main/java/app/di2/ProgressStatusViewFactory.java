package app.di2;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;
import da.b_2;
import ea.a_2;
import app.presenter.NoiseReducePresenter;

/**
 * Builds a ProgressStatusView from a NoiseReducePresenter through ActivityModule. The presenter
 * object is the returned view.
 */
public final class ProgressStatusViewFactory implements a_2<ProgressStatusView<ScoreSaveView>> {
  public final ActivityModule module;
  public final a_2<NoiseReducePresenter<ScoreSaveView>> provider;

  public ProgressStatusViewFactory(ActivityModule module,
      a_2<NoiseReducePresenter<ScoreSaveView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProgressStatusView<ScoreSaveView> get() {
    return delegate(module, provider.get());
  }

  public static ProgressStatusViewFactory create(ActivityModule module,
      a_2<NoiseReducePresenter<ScoreSaveView>> provider) {
    return new ProgressStatusViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static ProgressStatusView<ScoreSaveView> delegate(ActivityModule module,
      NoiseReducePresenter<ScoreSaveView> scoreSaveViewNoiseReducePresenter) {
    return b_2.d(module.provideProgressStatusView(scoreSaveViewNoiseReducePresenter));
  }
}
