/*
 * Passes the presenter to ActivityModule.provideScoreCountView and returns its view; a null from
 * the module raises NullPointerException.
 */
package app.di2;

import app.contract.ScoreCountView;
import app.contract.ScrollView2;

import app.presenter.PlaybackPresenter;

public final class InjectedFactoryT0 {
  public static ScoreCountView<ScrollView2> provide(ActivityModule component,
      PlaybackPresenter<ScrollView2> presenter) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideScoreCountView(presenter));
  }
}
