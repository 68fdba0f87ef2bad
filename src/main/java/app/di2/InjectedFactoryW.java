package app.di2;

import app.contract.OverlayView;
import app.contract.PlayerView;

import app.presenter.MaterialPresenter;

/**
 * Static-only provider: passes the presenter to provideOverlayView.
 */
public final class InjectedFactoryW implements ea.a_2 {
  public static OverlayView<PlayerView> provide(ActivityModule component,
      MaterialPresenter<PlayerView> presenter) {
    return da.b_2.d(component.provideOverlayView(presenter));
  }
}
