/*
 * Forwards the presenter to ActivityModule.provideOverlayView and returns the view, throwing
 * NullPointerException if it is null.
 */
package app.di2;

import app.contract.OverlayView;
import app.contract.PlayerView;

import app.presenter.MaterialPresenter;

public final class InjectedFactoryW {
  public static OverlayView<PlayerView> provide(ActivityModule component,
      MaterialPresenter<PlayerView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideOverlayView(presenter));
  }
}
