package app.di2;

import app.contract.OptionsView;
import app.contract.SongView;
import app.presenter.AudioEditPresenter2;

/**
 * Passes the presenter to provideSongView and returns the result through Preconditions.checkNotNullFromProvides.
 */
public final class InjectedFactoryR {
  public static SongView<OptionsView> provide(ActivityModule component,
      AudioEditPresenter2<OptionsView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideSongView(presenter));
  }
}
