package app.di2;

import app.contract.FavoritesView;
import app.contract.ImportView2;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.MediaFilePresenter;
import dagger.internal.Factory;

/**
 * Builds a FavoritesView from a MediaFilePresenter through ActivityModule. The presenter object is
 * the resulting view.
 */
public final class FavoritesViewFactory implements Factory<FavoritesView<ImportView2>> {
  public final ActivityModule module;
  public final Provider<MediaFilePresenter<ImportView2>> provider;

  public FavoritesViewFactory(ActivityModule module,
      Provider<MediaFilePresenter<ImportView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FavoritesView<ImportView2> get() {
    return delegate(module, provider.get());
  }

  public static FavoritesViewFactory create(ActivityModule module,
      Provider<MediaFilePresenter<ImportView2>> provider) {
    return new FavoritesViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static FavoritesView<ImportView2> delegate(ActivityModule module,
      MediaFilePresenter<ImportView2> importView2MediaFilePresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideFavoritesView(importView2MediaFilePresenter));
  }
}
