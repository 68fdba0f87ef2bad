/*
 * Resolves TimerView<GridView> by sending a VideoQueryPresenter from its provider through
 * ActivityModule.provideTimerView.
 */
package app.di2;

import app.contract.TimerView;
import app.contract.GridView;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.presenter.VideoQueryPresenter;
import dagger.internal.Factory;

public final class TimerViewFactory implements Factory<TimerView<GridView>> {
  public final ActivityModule module;
  public final Provider<VideoQueryPresenter<GridView>> provider;

  public TimerViewFactory(ActivityModule module,
      Provider<VideoQueryPresenter<GridView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Asks the provider anew on every call and applies the same null check as delegate.
   */
  @Override
  public TimerView<GridView> get() {
    return delegate(module, provider.get());
  }

  /**
   * Twin of the constructor. A null provider is only noticed when get runs.
   */
  public static TimerViewFactory create(ActivityModule module,
      Provider<VideoQueryPresenter<GridView>> provider) {
    return new TimerViewFactory(module, provider);
  }

  /**
   * Throws NullPointerException if provideTimerView returns null, and otherwise passes the value
   * through.
   */
  public static TimerView<GridView> delegate(ActivityModule module,
      VideoQueryPresenter<GridView> tuneViewVideoQueryPresenter) {
    return Preconditions.checkNotNullFromProvides(module.provideTimerView(tuneViewVideoQueryPresenter));
  }
}
