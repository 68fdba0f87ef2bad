package app.di2;

import app.contract.ProgressBarView;
import app.contract.TextInputView;
import app.presenter.MembershipPresenter;
import ea.a_2;

public final class PlaylistRepositoryFactory implements a_2 {
  /**
   * Static only. There is no instance route, so the MembershipPresenter must already be resolved.
   */
  public static TextInputView<ProgressBarView> providePlaylistRepository(
      ActivityModule module, MembershipPresenter<ProgressBarView> presenter) {
    return da.b_2.d(module.provideSecondHotel(presenter));
  }
}
