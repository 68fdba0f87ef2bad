package app.di2;

import app.contract.ErrorView;
import app.contract.SelectionView;
import da.b_2;
import ea.a_2;
import app.presenter.AudioMixPresenter2;

/**
 * Builds a SelectionView by passing an AudioMixPresenter2 through ActivityModule. The presenter is
 * the resulting view.
 */
public final class SelectionViewFactory implements a_2<SelectionView<ErrorView>> {
  public final ActivityModule module;
  public final a_2<AudioMixPresenter2<ErrorView>> provider;

  public SelectionViewFactory(ActivityModule module,
      a_2<AudioMixPresenter2<ErrorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SelectionView<ErrorView> get() {
    return delegate(module, provider.get());
  }

  public static SelectionViewFactory create(ActivityModule module,
      a_2<AudioMixPresenter2<ErrorView>> provider) {
    return new SelectionViewFactory(module, provider);
  }

  /**
   * Static path used when a presenter is already at hand. The provider is not consulted.
   */
  public static SelectionView<ErrorView> delegate(ActivityModule module,
      AudioMixPresenter2<ErrorView> errorViewAudioMixPresenter2) {
    return b_2.d(module.provideSelectionView(errorViewAudioMixPresenter2));
  }
}
