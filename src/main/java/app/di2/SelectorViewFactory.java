/*
 * Yields SelectorView<SwitchView> by routing an AudioMixPresenter3 from its provider through
 * ActivityModule.provideSelectorView.
 */
package app.di2;

import app.contract.SelectorView;
import app.contract.SwitchView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.AudioMixPresenter3;
import dagger.internal.Factory;

public final class SelectorViewFactory implements Factory<SelectorView<SwitchView>> {
  public final ActivityModule module;
  public final Provider<AudioMixPresenter3<SwitchView>> provider;

  public SelectorViewFactory(ActivityModule module,
      Provider<AudioMixPresenter3<SwitchView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call asks the provider again, so whether the same presenter comes back is up to the
   * provider.
   */
  @Override
  public SelectorView<SwitchView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Stores both arguments as given.
   */
  public static SelectorViewFactory create(ActivityModule module,
      Provider<AudioMixPresenter3<SwitchView>> provider) {
    return new SelectorViewFactory(module, provider);
  }

  /**
   * A null module result becomes NullPointerException instead of a null view.
   */
  public static SelectorView<SwitchView> delegate(ActivityModule module,
      AudioMixPresenter3<SwitchView> switchViewAudioMixPresenter3) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectorView(switchViewAudioMixPresenter3));
  }
}
