package app.di2;

import app.contract.ChordProgressView;
import app.contract.ScoreInfoView;
import da.b_2;
import ea.a_2;
import app.presenter.PagedListPresenter;

/**
 * Builds a ChordProgressView from a PagedListPresenter through ActivityModule. The presenter
 * itself is the returned view.
 */
public final class ChordProgressViewFactory implements a_2<ChordProgressView<ScoreInfoView>> {
  public final ActivityModule module;
  public final a_2<PagedListPresenter<ScoreInfoView>> provider;

  public ChordProgressViewFactory(ActivityModule module,
      a_2<PagedListPresenter<ScoreInfoView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ChordProgressView<ScoreInfoView> get() {
    return delegate(module, provider.get());
  }

  public static ChordProgressViewFactory create(ActivityModule module,
      a_2<PagedListPresenter<ScoreInfoView>> provider) {
    return new ChordProgressViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. It skips the provider
   * entirely.
   */
  public static ChordProgressView<ScoreInfoView> delegate(ActivityModule module,
      PagedListPresenter<ScoreInfoView> scoreInfoViewPagedListPresenter) {
    return b_2.d(module.provideChordProgressView(scoreInfoViewPagedListPresenter));
  }
}
