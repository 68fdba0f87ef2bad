/*
 * Supplies SelectionView<ErrorView> from an AudioMixPresenter2 provider through
 * ActivityModule.provideSelectionView.
 */
package app.di2;

import app.contract.ErrorView;
import app.contract.SelectionView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.AudioMixPresenter2;
import dagger.internal.Factory;

public final class SelectionViewFactory implements Factory<SelectionView<ErrorView>> {
  public final ActivityModule module;
  /**
   * Consulted only when get runs, not during construction.
   */
  public final Provider<AudioMixPresenter2<ErrorView>> provider;

  public SelectionViewFactory(ActivityModule module,
      Provider<AudioMixPresenter2<ErrorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Fetch first, then map. A null presenter is still passed to the module, and if the module
   * returns it, the null check fails.
   */
  @Override
  public SelectionView<ErrorView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Equivalent to new, without checks.
   */
  public static SelectionViewFactory create(ActivityModule module,
      Provider<AudioMixPresenter2<ErrorView>> provider) {
    return new SelectionViewFactory(module, provider);
  }

  /**
   * Usable directly with a presenter already obtained.
   */
  public static SelectionView<ErrorView> delegate(ActivityModule module,
      AudioMixPresenter2<ErrorView> errorViewAudioMixPresenter2) {
    return Preconditions.checkNotNullFromProvides(module.provideSelectionView(errorViewAudioMixPresenter2));
  }
}
