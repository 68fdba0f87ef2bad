package app.di2;

import app.contract.OptionsView;
import app.contract.SongView;
import app.presenter.AudioEditPresenter2;

/**
 * Passes the presenter to provideSecondQuebec and returns the result through da.b_2.d.
 */
public final class InjectedFactoryR implements ea.a_2 {
  public static SongView<OptionsView> provide(ActivityModule component,
      AudioEditPresenter2<OptionsView> presenter) {
    return da.b_2.d(component.provideSecondQuebec(presenter));
  }
}
