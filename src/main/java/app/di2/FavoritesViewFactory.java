/*
 * Produces FavoritesView<AlertView> from a MediaFilePresenter provider through
 * ActivityModule.provideFavoritesView.
 */
package app.di2;

import app.contract.FavoritesView;
import app.contract.AlertView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.MediaFilePresenter;
import dagger.internal.Factory;

public final class FavoritesViewFactory implements Factory<FavoritesView<AlertView>> {
  public final ActivityModule module;
  /**
   * Queried only inside get, never at construction.
   */
  public final Provider<MediaFilePresenter<AlertView>> provider;

  public FavoritesViewFactory(ActivityModule module,
      Provider<MediaFilePresenter<AlertView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Fetches a presenter from the provider on each call, so any scoping lives in that provider.
   */
  @Override
  public FavoritesView<AlertView> get() {
    return delegate(module, provider.get());
  }

  public static FavoritesViewFactory create(ActivityModule module,
      Provider<MediaFilePresenter<AlertView>> provider) {
    return new FavoritesViewFactory(module, provider);
  }

  /**
   * Static path for callers already holding a presenter. A null module result throws
   * NullPointerException.
   */
  public static FavoritesView<AlertView> delegate(ActivityModule module,
      MediaFilePresenter<AlertView> importView2MediaFilePresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideFavoritesView(importView2MediaFilePresenter));
  }
}
