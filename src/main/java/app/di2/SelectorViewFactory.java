package app.di2;

import app.contract.SelectorView;
import app.contract.SwitchView;
import da.b_2;
import ea.a_2;
import app.presenter.AudioMixPresenter3;

/**
 * Builds a SelectorView from an AudioMixPresenter3 through ActivityModule. The presenter is the
 * resulting view.
 */
public final class SelectorViewFactory implements a_2<SelectorView<SwitchView>> {
  public final ActivityModule module;
  public final a_2<AudioMixPresenter3<SwitchView>> provider;

  public SelectorViewFactory(ActivityModule module,
      a_2<AudioMixPresenter3<SwitchView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SelectorView<SwitchView> get() {
    return delegate(module, provider.get());
  }

  public static SelectorViewFactory create(ActivityModule module,
      a_2<AudioMixPresenter3<SwitchView>> provider) {
    return new SelectorViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static SelectorView<SwitchView> delegate(ActivityModule module,
      AudioMixPresenter3<SwitchView> switchViewAudioMixPresenter3) {
    return b_2.d(module.provideSelectorView(switchViewAudioMixPresenter3));
  }
}
