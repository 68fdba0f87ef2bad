/*
 * Holds no state; the static method returns the module's view for the presenter and raises
 * NullPointerException if that view is null.
 */
package app.di2;

import app.contract.FolderView;
import app.contract.TrackCompareView;

import app.presenter.AudioMixPresenter4;

/**
 * Static-only provider: passes the presenter to provideTrackCompareView.
 */
public final class InjectedFactoryY {
  public static TrackCompareView<FolderView> provide(ActivityModule component,
      AudioMixPresenter4<FolderView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideTrackCompareView(presenter));
  }
}
