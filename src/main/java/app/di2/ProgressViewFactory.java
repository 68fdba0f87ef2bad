package app.di2;

import app.contract.MainView;
import app.contract.ProgressView;
import da.b_2;
import ea.a_2;
import app.presenter.AiAudioPresenter;

/**
 * Builds a ProgressView from an AiAudioPresenter through ActivityModule. The presenter is the
 * returned view.
 */
public final class ProgressViewFactory implements a_2<ProgressView<MainView>> {
  public final ActivityModule module;
  public final a_2<AiAudioPresenter<MainView>> provider;

  public ProgressViewFactory(ActivityModule module,
      a_2<AiAudioPresenter<MainView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProgressView<MainView> get() {
    return delegate(module, provider.get());
  }

  public static ProgressViewFactory create(ActivityModule module,
      a_2<AiAudioPresenter<MainView>> provider) {
    return new ProgressViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. The provider is bypassed.
   */
  public static ProgressView<MainView> delegate(ActivityModule module,
      AiAudioPresenter<MainView> mainViewAiAudioPresenter) {
    return b_2.d(module.provideProgressView(mainViewAiAudioPresenter));
  }
}
