package app.di2;

import app.contract.OptionsView;
import app.contract.SongView;
import app.presenter.AudioEditPresenter2;

/**
 * Passes the presenter to provideSecondQuebec and returns the result through da.b_2.d.
 */
public final class InjectedFactoryR implements dagger.internal.Factory {
  public static SongView<OptionsView> provide(ActivityModule component,
      AudioEditPresenter2<OptionsView> presenter) {
    return dagger.internal.Preconditions.d(component.provideSecondQuebec(presenter));
  }
}
