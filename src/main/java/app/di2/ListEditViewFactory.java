/*
 * Supplies ListEditView<TagView> from an AudioExtractPresenter provider via
 * ActivityModule.provideListEditView.
 */
package app.di2;

import app.contract.ListEditView;
import app.contract.TagView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.AudioExtractPresenter;
import dagger.internal.Factory;

public final class ListEditViewFactory implements Factory<ListEditView<TagView>> {
  public final ActivityModule module;
  /**
   * Kept unresolved until get, so building the factory does not require the presenter to exist
   * yet.
   */
  public final Provider<AudioExtractPresenter<TagView>> provider;

  public ListEditViewFactory(ActivityModule module,
      Provider<AudioExtractPresenter<TagView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Resolves the presenter first, then lets delegate apply the module mapping and the null check.
   */
  @Override
  public ListEditView<TagView> get() {
    return delegate(module, provider.get());
  }

  public static ListEditViewFactory create(ActivityModule module,
      Provider<AudioExtractPresenter<TagView>> provider) {
    return new ListEditViewFactory(module, provider);
  }

  /**
   * Callable on its own when a presenter is already in hand.
   */
  public static ListEditView<TagView> delegate(ActivityModule module,
      AudioExtractPresenter<TagView> tagViewAudioExtractPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideListEditView(tagViewAudioExtractPresenter));
  }
}
