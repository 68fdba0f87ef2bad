package app.di2;

import app.contract.FavoritesView;
import app.contract.ImportView2;
import da.b_2;
import ea.a_2;
import app.presenter.MediaFilePresenter;

/**
 * Builds a FavoritesView from a MediaFilePresenter through ActivityModule. The presenter object is
 * the resulting view.
 */
public final class FavoritesViewFactory implements a_2<FavoritesView<ImportView2>> {
  public final ActivityModule module;
  public final a_2<MediaFilePresenter<ImportView2>> provider;

  public FavoritesViewFactory(ActivityModule module,
      a_2<MediaFilePresenter<ImportView2>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public FavoritesView<ImportView2> get() {
    return delegate(module, provider.get());
  }

  public static FavoritesViewFactory create(ActivityModule module,
      a_2<MediaFilePresenter<ImportView2>> provider) {
    return new FavoritesViewFactory(module, provider);
  }

  /**
   * Static form of get() for callers that already hold a presenter. The provider is not touched.
   */
  public static FavoritesView<ImportView2> delegate(ActivityModule module,
      MediaFilePresenter<ImportView2> importView2MediaFilePresenter) {
    return b_2.d(module.provideFavoritesView(importView2MediaFilePresenter));
  }
}
