/*
 * Offers only a static helper that passes a MembershipPresenter to
 * ActivityModule.provideTextInputView and throws NullPointerException if the resulting view is
 * null.
 */
package app.di2;

import app.contract.ProgressBarView;
import app.contract.TextInputView;
import app.presenter.MembershipPresenter;
import javax.inject.Provider;

public final class PlaylistRepositoryFactory {
  public static TextInputView<ProgressBarView> providePlaylistRepository(
      ActivityModule module, MembershipPresenter<ProgressBarView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTextInputView(presenter));
  }
}
