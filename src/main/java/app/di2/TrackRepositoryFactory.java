/*
 * Holds a single static helper that passes an AccountPresenter to ActivityModule.provideTuningView
 * and throws NullPointerException when the returned view is null.
 */
package app.di2;

import app.contract.PianoView;
import app.contract.TuneView;
import app.presenter.AccountPresenter;
import javax.inject.Provider;

public final class TrackRepositoryFactory {
  public static TuneView<PianoView> provideTrackRepository(ActivityModule module,
      AccountPresenter<PianoView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTuningView(presenter));
  }
}
