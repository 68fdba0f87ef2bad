package app.di2;

import app.contract.ProgressBarView;
import app.contract.TextInputView;
import app.presenter.MembershipPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlaylistRepositoryFactory implements Factory {
  /**
   * Static only. There is no instance route, so the MembershipPresenter must already be resolved.
   */
  public static TextInputView<ProgressBarView> providePlaylistRepository(
      ActivityModule module, MembershipPresenter<ProgressBarView> presenter) {
    return dagger.internal.Preconditions.d(module.provideSecondHotel(presenter));
  }
}
