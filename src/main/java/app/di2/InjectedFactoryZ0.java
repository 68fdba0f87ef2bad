/*
 * Forwards the presenter to ActivityModule.providePlaybackView and returns the view, raising
 * NullPointerException if it is null.
 */
package app.di2;

import app.contract.PlaybackView;
import app.contract.ScoreEditView;

import app.presenter.HomePresenter;

public final class InjectedFactoryZ0 {
  public static PlaybackView<ScoreEditView> provide(ActivityModule component,
      HomePresenter<ScoreEditView> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePlaybackView(presenter));
  }
}
