/*
 * Supplies ScoreListView<EditorView> from an AudioPresenter provider, routed through
 * ActivityModule.provideScoreListView.
 */
package app.di2;

import app.contract.EditorView;
import app.contract.ScoreListView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.AudioPresenter;
import dagger.internal.Factory;

public final class ScoreListViewFactory implements Factory<ScoreListView<EditorView>> {
  public final ActivityModule module;
  public final Provider<AudioPresenter<EditorView>> provider;

  public ScoreListViewFactory(ActivityModule module,
      Provider<AudioPresenter<EditorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Both steps run on every call: the provider lookup, then the module mapping with its null
   * check.
   */
  @Override
  public ScoreListView<EditorView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Stores module and provider as given, so a null in either fails later, at get.
   */
  public static ScoreListViewFactory create(ActivityModule module,
      Provider<AudioPresenter<EditorView>> provider) {
    return new ScoreListViewFactory(module, provider);
  }

  /**
   * Static entry point for when the presenter is already at hand.
   */
  public static ScoreListView<EditorView> delegate(ActivityModule module,
      AudioPresenter<EditorView> editorViewAudioPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideScoreListView(editorViewAudioPresenter));
  }
}
