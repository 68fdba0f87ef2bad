/*
 * Supplies ChordProgressView<ScoreInfoView>: get pulls a PagedListPresenter from the stored
 * provider, and delegate maps it through the module, refusing null.
 */
package app.di2;

import app.contract.ChordProgressView;
import app.contract.ScoreInfoView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.PagedListPresenter;
import dagger.internal.Factory;

public final class ChordProgressViewFactory implements Factory<ChordProgressView<ScoreInfoView>> {
  public final ActivityModule module;
  public final Provider<PagedListPresenter<ScoreInfoView>> provider;

  public ChordProgressViewFactory(ActivityModule module,
      Provider<PagedListPresenter<ScoreInfoView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * No caching: each call fetches from the provider and runs delegate again.
   */
  @Override
  public ChordProgressView<ScoreInfoView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Equivalent to the constructor. Both arguments are stored unchecked, so a null provider fails
   * only on the first get.
   */
  public static ChordProgressViewFactory create(ActivityModule module,
      Provider<PagedListPresenter<ScoreInfoView>> provider) {
    return new ChordProgressViewFactory(module, provider);
  }

  public static ChordProgressView<ScoreInfoView> delegate(ActivityModule module,
      PagedListPresenter<ScoreInfoView> scoreInfoViewPagedListPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideChordProgressView(scoreInfoViewPagedListPresenter));
  }
}
