package app.di2;

import app.contract.PianoView;
import app.contract.TuneView;
import app.presenter.AccountPresenter;
import ea.a_2;

public final class TrackRepositoryFactory implements a_2 {
  /**
   * Static only: the caller must pass an AccountPresenter it has already resolved.
   */
  public static TuneView<PianoView> provideTrackRepository(ActivityModule module,
      AccountPresenter<PianoView> presenter) {
    return da.b_2.d(module.provideHotel(presenter));
  }
}
