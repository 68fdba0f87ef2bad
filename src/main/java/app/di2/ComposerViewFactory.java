package app.di2;

import app.contract.ComposerView;
import app.contract.ProfileView;
import da.b_2;
import ea.a_2;
import app.presenter.MixPresenter2;

/**
 * Builds a ComposerView by passing a MixPresenter2 through ActivityModule. The presenter is the
 * resulting view.
 */
public final class ComposerViewFactory implements a_2<ComposerView<ProfileView>> {
  public final ActivityModule module;
  public final a_2<MixPresenter2<ProfileView>> provider;

  public ComposerViewFactory(ActivityModule module,
      a_2<MixPresenter2<ProfileView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ComposerView<ProfileView> get() {
    return delegate(module, provider.get());
  }

  public static ComposerViewFactory create(ActivityModule module,
      a_2<MixPresenter2<ProfileView>> provider) {
    return new ComposerViewFactory(module, provider);
  }

  /**
   * Static path used when a presenter is already at hand. The provider is not consulted.
   */
  public static ComposerView<ProfileView> delegate(ActivityModule module,
      MixPresenter2<ProfileView> profileViewMixPresenter2) {
    return b_2.d(module.provideComposerView(profileViewMixPresenter2));
  }
}
