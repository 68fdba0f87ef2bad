package app.di2;

import app.contract.SpeedView;
import app.contract.ToastView;
import app.presenter.AudioSeparatePresenter;
import ea.a_2;

/**
 * Supplies the SpeedView<ToastView> that ActivityModule.provideSecondNovember returns for an
 * AudioSeparatePresenter.
 */
public final class ListFactory implements a_2 {
  public final ActivityModule module;

  public final a_2<AudioSeparatePresenter<ToastView>> provider;

  public ListFactory(ActivityModule module,
      a_2<AudioSeparatePresenter<ToastView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ListFactory create(ActivityModule module,
      a_2<AudioSeparatePresenter<ToastView>> provider) {
    return new ListFactory(module, provider);
  }

  public static SpeedView<ToastView> provide(ActivityModule module,
      AudioSeparatePresenter<ToastView> provider) {
    return da.b_2.d(module.provideSecondNovember(provider));
  }

  @Override
  public SpeedView<ToastView> get() {
    return provide(module, provider.get());
  }
}
