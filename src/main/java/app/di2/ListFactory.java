/*
 * Bridges ActivityModule.provideSpeedView to Dagger's Factory. Each get() draws an
 * AudioSeparatePresenter from the Provider field and sends it through the static provide.
 */
package app.di2;

import app.contract.SpeedView;
import app.contract.ToastView;
import app.presenter.AudioSeparatePresenter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies the SpeedView<ToastView> that ActivityModule.provideSpeedView returns for an
 * AudioSeparatePresenter.
 */
public final class ListFactory implements Factory {
  public final ActivityModule module;

  public final Provider<AudioSeparatePresenter<ToastView>> provider;

  public ListFactory(ActivityModule module,
      Provider<AudioSeparatePresenter<ToastView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ListFactory create(ActivityModule module,
      Provider<AudioSeparatePresenter<ToastView>> provider) {
    return new ListFactory(module, provider);
  }

  public static SpeedView<ToastView> provide(ActivityModule module,
      AudioSeparatePresenter<ToastView> provider) {
    // checkNotNullFromProvides throws NullPointerException when provideSpeedView returns null, so
    // callers never receive a null SpeedView.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSpeedView(provider));
  }

  @Override
  public SpeedView<ToastView> get() {
    // Nothing is memoized; a second get() asks the Provider and the module again.
    return provide(module, provider.get());
  }
}
