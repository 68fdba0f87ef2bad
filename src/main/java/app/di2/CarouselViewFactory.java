/*
 * Stateless: create takes an already built MaterialPresenter2, forwards it to
 * ActivityModule.provideCarouselView, and throws NullPointerException if that returns null.
 */
package app.di2;

import app.contract.CarouselView;
import app.contract.ShelfView;
import dagger.internal.Preconditions;
import app.presenter.MaterialPresenter2;

public final class CarouselViewFactory {
  public static CarouselView<ShelfView> create(ActivityModule module,
      MaterialPresenter2<ShelfView> shelfViewMaterialPresenter2) {
    return Preconditions.checkNotNullFromProvides(module.provideCarouselView(shelfViewMaterialPresenter2));
  }
}
