/*
 * Turns a MixPresenter2 provider into ComposerView<ProfileView> instances by way of
 * ActivityModule.provideComposerView.
 */
package app.di2;

import app.contract.ComposerView;
import app.contract.ProfileView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.MixPresenter2;
import dagger.internal.Factory;

public final class ComposerViewFactory implements Factory<ComposerView<ProfileView>> {
  public final ActivityModule module;
  /**
   * Held rather than resolved at construction, so the presenter is obtained lazily, once per get
   * call.
   */
  public final Provider<MixPresenter2<ProfileView>> provider;

  public ComposerViewFactory(ActivityModule module,
      Provider<MixPresenter2<ProfileView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ComposerView<ProfileView> get() {
    return delegate(module, provider.get());
  }

  public static ComposerViewFactory create(ActivityModule module,
      Provider<MixPresenter2<ProfileView>> provider) {
    return new ComposerViewFactory(module, provider);
  }

  /**
   * Throws NullPointerException through checkNotNullFromProvides when the module method yields
   * null. Otherwise it returns the presenter untouched.
   */
  public static ComposerView<ProfileView> delegate(ActivityModule module,
      MixPresenter2<ProfileView> profileViewMixPresenter2) {
    return Preconditions.checkNotNullFromProvides(module.provideComposerView(profileViewMixPresenter2));
  }
}
