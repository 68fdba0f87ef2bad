/*
 * Resolves ProgressView<MainView> by drawing an AiAudioPresenter from its provider and mapping it
 * through ActivityModule.provideProgressView.
 */
package app.di2;

import app.contract.MainView;
import app.contract.ProgressView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.AiAudioPresenter;
import dagger.internal.Factory;

public final class ProgressViewFactory implements Factory<ProgressView<MainView>> {
  public final ActivityModule module;
  /**
   * Read once per get. The factory never stores the presenter it returns.
   */
  public final Provider<AiAudioPresenter<MainView>> provider;

  public ProgressViewFactory(ActivityModule module,
      Provider<AiAudioPresenter<MainView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ProgressView<MainView> get() {
    return delegate(module, provider.get());
  }

  public static ProgressViewFactory create(ActivityModule module,
      Provider<AiAudioPresenter<MainView>> provider) {
    return new ProgressViewFactory(module, provider);
  }

  /**
   * Returns the presenter itself when the module passes it through, and throws
   * NullPointerException if the result is null.
   */
  public static ProgressView<MainView> delegate(ActivityModule module,
      AiAudioPresenter<MainView> mainViewAiAudioPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideProgressView(mainViewAiAudioPresenter));
  }
}
