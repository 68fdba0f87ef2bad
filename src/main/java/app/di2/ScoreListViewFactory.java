package app.di2;

import app.contract.EditorView;
import app.contract.ScoreListView;
import da.b_2;
import ea.a_2;
import app.presenter.AudioPresenter;

/**
 * Builds a ScoreListView from an AudioPresenter through ActivityModule. The presenter is the
 * resulting view.
 */
public final class ScoreListViewFactory implements a_2<ScoreListView<EditorView>> {
  public final ActivityModule module;
  public final a_2<AudioPresenter<EditorView>> provider;

  public ScoreListViewFactory(ActivityModule module,
      a_2<AudioPresenter<EditorView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ScoreListView<EditorView> get() {
    return delegate(module, provider.get());
  }

  public static ScoreListViewFactory create(ActivityModule module,
      a_2<AudioPresenter<EditorView>> provider) {
    return new ScoreListViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static ScoreListView<EditorView> delegate(ActivityModule module,
      AudioPresenter<EditorView> editorViewAudioPresenter) {
    return b_2.d(module.provideScoreListView(editorViewAudioPresenter));
  }
}
